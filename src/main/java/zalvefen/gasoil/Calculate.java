/*
 * Lets the user enter a gas amount and choose an oil ratio on a seek bar, then shows how much oil
 * to mix in. onCreate reads the stored background and unit preferences, takes an optional starting
 * ratio from the launching intent, and registers the seek bar listener, which keeps oilRatio and
 * the ratio label in step with the slider. The calculate button parses the gas field and rejects a
 * zero ratio. It then divides the gas amount by the ratio, converts the result into the chosen oil
 * unit through UnitConverter, and writes it to a label and a toast.
 */
package zalvefen.gasoil;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import zalvefen.utils.BackgroundChoice;
import zalvefen.utils.UnitConverter;

public class Calculate extends Activity  {
	// constants
	private static String GAS_IN_LITRES = "L";
	/**
	 * These strings serve both as label text and as the values the calculate handler compares to
	 * choose one of nine conversion branches.
	 */
	private static String GAS_IN_US_GALLONS = "US gal";
	private static String GAS_IN_UK_GALLONS = "UK gal";
	private static String OIL_IN_MILLILITRES = "ml";
	private static String OIL_IN_US_OUNCES = "US fl oz";
	private static String OIL_IN_UK_OUNCES = "UK fl oz";
	
	// variables
	String unitForGAS = GAS_IN_LITRES;
	/**
	 * onCreate always overwrites both unit fields with one of the constants above, so the handler
	 * can compare them with equals.
	 */
	String unitForOIL = OIL_IN_MILLILITRES;
	double gasAmount;
	/**
	 * Holds the current seek bar position as a double so that 1/oilRatio divides in floating
	 * point; a value of 0 is rejected when the button is clicked.
	 */
	double oilRatio;
	/**
	 * Captured in onCreate so onStopTrackingTouch can restore the label after the red highlight.
	 */
	int originalTextColor;
	/**
	 * -1 means no ratio was passed in; any other value becomes the slider's starting position.
	 */
	public int ratioFromManageDevices = -1;
	
	// layout elements
	TextView sliderValueTW;
	TextView EditTextGasAmount;
	SeekBar sliderSB;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	// set orientation
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.main);
        
        Bundle b = getIntent().getExtras();
        if(b != null)
        {
        	// Bundle.getInt returns 0 when the key is absent, so a bundle without this key starts
        	// the slider at 0.
        	ratioFromManageDevices = b.getInt("zalvefen.gasoil.managedevicesratio");
        }
        // retrieve preferences
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // get background
        String back = preferences.getString("background", "gasoilbackground");
        RelativeLayout mainLayout = findViewById(R.id.mainLayout);
        mainLayout.setBackgroundResource(BackgroundChoice.getBackground(back));
        
        // text elements
        TextView labelGasUnit = findViewById(R.id.labelGasUnit);
        TextView labelOilAmount = findViewById(R.id.LabeltOilAmount);
        
        // units
        String oilUnit = preferences.getString("oil", "oilLitre");
        // Any stored value other than the two recognised keys falls through to UK fluid ounces;
        // this check ignores case, while the gas check below does not.
        if(oilUnit.equalsIgnoreCase("oilLitre")) {
        	unitForOIL = OIL_IN_MILLILITRES;
        } else if(oilUnit.equalsIgnoreCase("oilUSOnces")) {
        	unitForOIL = OIL_IN_US_OUNCES;
        } else {
        	unitForOIL = OIL_IN_UK_OUNCES;
        }
        String gasUnit = preferences.getString("gas", "gasLitre");
        // Unrecognised values fall through to UK gallons, so unitForGAS always ends up as one of
        // the three gas constants.
        if(gasUnit.equals("gasLitre")) {
        	unitForGAS = GAS_IN_LITRES;
        } else if(gasUnit.equals("gasUSGallon")) {
        	unitForGAS = GAS_IN_US_GALLONS;
        } else {
        	unitForGAS = GAS_IN_UK_GALLONS;
        }
        
        // set texts
        labelGasUnit.setText(unitForGAS);
        labelOilAmount.setText(unitForOIL);
        
        
        // initialise seekbar
        this.EditTextGasAmount = findViewById(R.id.EditTextGasAmount);
        this.sliderValueTW = findViewById(R.id.seekBarValueTextView);
        this.sliderSB = findViewById(R.id.oilRatioSeekBar); 
        
        // The listener is attached only further down, so setProgress here does not fire
        // onProgressChanged, and the label text has to be set by hand.
        if(ratioFromManageDevices != -1)
        {
        	this.sliderSB.setProgress(ratioFromManageDevices);
            this.sliderValueTW.setText(String.valueOf(ratioFromManageDevices) + ":1");
        }
        else
        {
        	this.sliderSB.setProgress(50);
        }
        
        // Read back from the bar because no listener is registered yet to copy it; setProgress
        // also clamps the value to the bar's range.
        this.oilRatio = this.sliderSB.getProgress();
        
        this.originalTextColor = this.sliderValueTW.getCurrentTextColor();
        
        
        sliderSB.setOnSeekBarChangeListener(this.seekBarChangeListener);
        
        //override oil drop icon
        Drawable thumb = getResources().getDrawable(R.drawable.black_oil_barrel_only_tiny);
        sliderSB.setThumb(thumb);
        
        
        // MAIN BUTTON 
        // when the user clicks calculate, calculate mixture result and display
        Button calculateMixture = findViewById(R.id.ButtonCalculateMixture);
        calculateMixture.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TextView labelOilAmount = findViewById(R.id.LabeltOilAmount);
				
				// first check entries
				try	{
					// Empty or non-numeric text throws NumberFormatException and returns after a
					// toast, leaving any earlier result on the label.
					gasAmount = Double.parseDouble(EditTextGasAmount.getText().toString());
				}
				catch(NumberFormatException format) {
					Toast.makeText(v.getContext(), "Invalid entry in gas amount", Toast.LENGTH_SHORT).show();
					return;
				}
				// Guards the 1/oilRatio below, which would otherwise give an infinite amount.
				if(oilRatio == 0) {
					Toast.makeText(v.getContext(), "Invalid oil ratio", Toast.LENGTH_SHORT).show();
					return;
				}
				
				double oilAmount = 0;
				String toastMsg = "";
				// litre/millilitre
				if(unitForGAS.equals(GAS_IN_LITRES) && unitForOIL.equals(OIL_IN_MILLILITRES)) {
					// Gas divided by the ratio gives oil in litres, and multiplying by 1000 gives
					// millilitres. For example, 5 L at 50:1 gives 5 × (1/50) = 0.1 L, which
					// becomes 100.0 ml.
					oilAmount = UnitConverter.roundTwoDecimals(gasAmount*(1/oilRatio)*1000);
					toastMsg = "add " + oilAmount + " " + OIL_IN_MILLILITRES + " of oil.";					
				} else if(unitForGAS.equals(GAS_IN_LITRES) && unitForOIL.equals(OIL_IN_US_OUNCES)) {
				// litre/us fl ounce
					oilAmount = UnitConverter.roundTwoDecimals(UnitConverter.millilitersToUSFluidOunces(gasAmount*(1/oilRatio))*1000);
					toastMsg = "add " + oilAmount + " " + OIL_IN_US_OUNCES + " of oil.";
				} else if(unitForGAS.equals(GAS_IN_LITRES) && unitForOIL.equals(OIL_IN_UK_OUNCES)) {
				// litre/uk fl ounce
					oilAmount = UnitConverter.roundTwoDecimals(UnitConverter.millilitersToUKFluidOunces(gasAmount*(1/oilRatio))*1000);
					toastMsg = "add " + oilAmount + " " + OIL_IN_UK_OUNCES + " of oil.";
				}
				// us gal/millilitre
				else if(unitForGAS.equals(GAS_IN_US_GALLONS) && unitForOIL.equals(OIL_IN_MILLILITRES)) {
					// Gas in gallons divided by the ratio gives oil in the same gallon unit, which
					// the converter then turns into millilitres.
					oilAmount = gasAmount*(1/oilRatio);
					oilAmount = UnitConverter.roundTwoDecimals(UnitConverter.USGallonTomilliliters(oilAmount));
					toastMsg = "add " + oilAmount + " " + OIL_IN_MILLILITRES + " of oil.";
				}
				// us gal/us fl ounce
				else if(unitForGAS.equals(GAS_IN_US_GALLONS) && unitForOIL.equals(OIL_IN_US_OUNCES)) {
					oilAmount = UnitConverter.roundTwoDecimals(UnitConverter.USgallonToUSFluidOunces(gasAmount*(1/oilRatio)));
					toastMsg = "add " + oilAmount + " " + OIL_IN_US_OUNCES + " of oil.";
				}
				// us gal/uk fl ounce
				else if(unitForGAS.equals(GAS_IN_US_GALLONS) && unitForOIL.equals(OIL_IN_UK_OUNCES)) {
					oilAmount = UnitConverter.roundTwoDecimals(UnitConverter.USgallonToUKFluidOunces(gasAmount*(1/oilRatio)));
					toastMsg = "add " + oilAmount + " " + OIL_IN_UK_OUNCES + " of oil.";
				}
				// uk gal/millilitre
				else if(unitForGAS.equals(GAS_IN_UK_GALLONS) && unitForOIL.equals(OIL_IN_MILLILITRES)) {
					oilAmount = gasAmount*(1/oilRatio);
					oilAmount = UnitConverter.roundTwoDecimals(UnitConverter.UKGallonTomilliliters(oilAmount));
					toastMsg = "add " + oilAmount + " " + OIL_IN_MILLILITRES + " of oil.";
				}
				// uk gal/us fl ounce
				else if(unitForGAS.equals(GAS_IN_UK_GALLONS) && unitForOIL.equals(OIL_IN_US_OUNCES)) {
					oilAmount = UnitConverter.roundTwoDecimals(UnitConverter.UKgallonToUSFluidOunces(gasAmount*(1/oilRatio)));
					toastMsg = "add " + oilAmount + " " + OIL_IN_US_OUNCES + " of oil.";
				}
				// uk gal/uk fl ounce
				else if(unitForGAS.equals(GAS_IN_UK_GALLONS) && unitForOIL.equals(OIL_IN_UK_OUNCES)) {
					oilAmount = UnitConverter.roundTwoDecimals(UnitConverter.UKgallonToUKFluidOunces(gasAmount*(1/oilRatio)));
					toastMsg = "add " + oilAmount + " " + OIL_IN_UK_OUNCES + " of oil.";
				}
				
				// Because each unit is always one of the three constants for its type, exactly one
				// of the nine branches above runs before this line.
				labelOilAmount.setText("add " + oilAmount + " " + unitForOIL + " of oil to gas/petrol.");
				Toast.makeText(v.getContext(), toastMsg, Toast.LENGTH_SHORT).show();				
			}
        });
    }
	
	private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
       		// Runs for user drags and, once registered, for programmatic setProgress calls, so
       		// oilRatio always matches the displayed ratio.
       		sliderValueTW.setText(Integer.toString(progress) + ":1");
       		oilRatio = progress;
        }
        
        public void onStartTrackingTouch(SeekBar seekBar) {
        	// make it red!
        	sliderValueTW.setTextColor(Color.rgb(255, 48, 48));
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        	// back to original colour
        	sliderValueTW.setTextColor(originalTextColor);
        }
    };
}
