/*
 * Converts fluid volumes between litres, millilitres, US and UK gallons and fluid ounces by
 * multiplying the input by one fixed factor per direction. It also rounds results to two decimals.
 */
package zalvefen.utils;

/*
 * Utility class for converting units 
 */
public class UnitConverter {
	
	/**
	 * Each factor is the number of target units in one source unit, so every conversion is linear
	 * and zero stays zero.
	 */
	private static double LitresToUSOunce       = 33.8140227;
	private static double USOunceToLitres       = 0.0295735296;
	private static double USgallonToUSFluidOunces = 128;
	private static double USGallonToMilliliters = 3785.41178;
	private static double USGallonToUKFluidOunces = 133.227814;
	/**
	 * Equals the litre factor divided by 1000, since a millilitre is a thousandth of a litre.
	 */
	private static double millilitersToUSFluidOunces = 0.0338140227;
	private static double millilitersToUKFluidOunces = 0.0351950652;
	private static double UKGallonToUKFluidOunces = 160;
	private static double UKGallonToMilliliters = 4546.09188;
	private static double UKGallonToUSFluidOunces = 153.721654;
		
	public static double LitresToUSOunce(double L) {
		return LitresToUSOunce * L;
	}
	
	public static double USOunceToLitres(double ounces) {
		return USOunceToLitres * ounces;
	}
	
	public static double USgallonToUSFluidOunces(double G) {
		return USgallonToUSFluidOunces * G;
	}
	
	public static double millilitersToUSFluidOunces(double milliliters) {
		return millilitersToUSFluidOunces * milliliters;
	}
	
	public static double millilitersToUKFluidOunces(double milliliters) {
		return millilitersToUKFluidOunces * milliliters;
	}
	
	public static double USGallonTomilliliters(double G) {
		return USGallonToMilliliters * G;
	}
	
	public static double USgallonToUKFluidOunces(double G) {
		return USGallonToUKFluidOunces * G;
	}
	
	public static double UKGallonTomilliliters(double G) {
		return UKGallonToMilliliters * G;
	}
	
	public static double UKgallonToUKFluidOunces(double G) {
		return UKGallonToUKFluidOunces * G;
	}
	
	public static double UKgallonToUSFluidOunces(double G) {
		return UKGallonToUSFluidOunces * G;
	}
	
	// function that round a double to two decimals
	public static double roundTwoDecimals(double d) {
        // Example: 2.5678 gives 256.78, and Math.round makes it the long 257. Casting it before
        // the division keeps the arithmetic in floating point, so the method returns 2.57.
        double temp = d * 100;
        return (double) Math.round(temp)/ 100;
	}
}
