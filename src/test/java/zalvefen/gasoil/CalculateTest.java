/*
 * Drives the Calculate screen through Robolectric to pin down how a gas amount, a ratio and unit
 * preferences become an oil amount. Each test starts the screen from the launcher intent,
 * sometimes after writing preferences or adding a ratio extra, then types into the gas field and
 * clicks calculate. Before a calculation the oil label holds only the oil unit; afterwards it
 * holds the whole sentence.
 */
package zalvefen.gasoil;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalculateTest {

    /**
     * setup() runs create, start and resume, so views and preferences are ready before the test
     * touches them.
     */
    private Calculate start(Intent intent) {
        return Robolectric.buildActivity(Calculate.class, intent).setup().get();
    }

    private Intent launcher() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private String calculate(Calculate screen, String gas) {
        ((EditText) screen.findViewById(R.id.EditTextGasAmount)).setText(gas);
        screen.findViewById(R.id.ButtonCalculateMixture).performClick();
        return text(screen, R.id.LabeltOilAmount);
    }

    private String text(Calculate screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherScreenGivesOilForGasAtFiftyToOne() {
        Calculate screen = start(launcher());
        assertEquals("50:1", text(screen, R.id.seekBarValueTextView));
        // 5 litres at 50:1 is 5 / 50 = 0.1 L, shown as 100.0 ml.
        assertEquals("add 100.0 ml of oil to gas/petrol.", calculate(screen, "5"));
        assertEquals("add 100.0 ml of oil.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unitPreferencesPickLabelsAndConversion() {
        // Each row is gas preference, oil preference, gas label, oil unit, and oil for 1 gas unit
        // at the default 50:1. "gaslitre" falls to UK gallons while "OILLITRE" still gives ml, and
        // any unmatched value means UK units.
        String[][] cases = {
            {"gasLitre", "oilUSOnces", "L", "US fl oz", "0.68"},
            {"gasLitre", "other", "L", "UK fl oz", "0.7"},
            {"gasUSGallon", "oilLitre", "US gal", "ml", "75.71"},
            {"gasUSGallon", "oilUSOnces", "US gal", "US fl oz", "2.56"},
            {"gasUSGallon", "other", "US gal", "UK fl oz", "2.66"},
            {"other", "OILLITRE", "UK gal", "ml", "90.92"},
            {"other", "oilUSOnces", "UK gal", "US fl oz", "3.07"},
            {"gaslitre", "other", "UK gal", "UK fl oz", "3.2"},
        };
        for (String[] c : cases) {
            // commit() writes synchronously, so the screen built next reads both keys; setting
            // both each time stops earlier cases leaking in.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("gas", c[0]).putString("oil", c[1]).commit();
            Calculate screen = start(launcher());
            assertEquals(c[2], text(screen, R.id.labelGasUnit));
            assertEquals(c[3], text(screen, R.id.LabeltOilAmount));
            assertEquals("add " + c[4] + " " + c[3] + " of oil to gas/petrol.", calculate(screen, "1"));
        }
    }

    @Test
    public void ratioHandedInSetsSeekBarLabelAndResult() {
        // 200 ml is 5 L / 25.
        Calculate screen = start(launcher().putExtra("zalvefen.gasoil.managedevicesratio", 25));
        assertEquals(25, ((SeekBar) screen.findViewById(R.id.oilRatioSeekBar)).getProgress());
        assertEquals("25:1", text(screen, R.id.seekBarValueTextView));
        assertEquals("add 200.0 ml of oil to gas/petrol.", calculate(screen, "5"));
    }

    @Test
    public void movingSeekBarChangesLabelAndResult() {
        Calculate screen = start(launcher());
        ((SeekBar) screen.findViewById(R.id.oilRatioSeekBar)).setProgress(100);
        // setProgress fires the bar's listener, which updates the label and the ratio used: 5 L /
        // 100 = 50 ml.
        assertEquals("100:1", text(screen, R.id.seekBarValueTextView));
        assertEquals("add 50.0 ml of oil to gas/petrol.", calculate(screen, "5"));
    }

    @Test
    public void emptyGasAmountIsReported() {
        // With no gas typed the oil label keeps its unit text and only a toast reports the error.
        assertEquals("ml", calculate(start(launcher()), ""));
        assertEquals("Invalid entry in gas amount", ShadowToast.getTextOfLatestToast());
    }
}
