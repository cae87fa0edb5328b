/*
 * Edits one stored device record: its name, label and oil ratio. onCreate opens the database
 * adapter and takes the row id from the launching intent, or from saved state when there are no
 * extras; populateFields then copies that row into the widgets. saveState writes the widgets back,
 * inserting a new row when no id is known and updating the existing row otherwise. It runs on
 * every pause and before instance state is saved, so the confirm button only has to finish the
 * activity. The adapter is closed in onDestroy.
 */
package zalvefen.gasoil;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import zalvefen.gasoil.database.GasOilDbAdapter;
import zalvefen.utils.BackgroundChoice;

public class DeviceDetails extends Activity {
    private EditText deviceName;
    private EditText deviceLabel;
    private SeekBar deviceRatio;
    /**
     * Null until a row exists; set from the intent extras, from saved state, or from the id
     * returned by the first successful insert.
     */
    private Long mRowId;
    
    private GasOilDbAdapter mDbHelper;
    
    double oilRatio;
    TextView deviceTextViewRatio;
    int originalTextColor;
    SeekBar sliderSB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	// set orientation
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.deviceedit);
        
        // set background
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String back = preferences.getString("background", "gasoilbackground");
        LinearLayout mainLayout = findViewById(R.id.editDevicesScreen);
        mainLayout.setBackgroundResource(BackgroundChoice.getBackground(back));
        
        // set up db adapter
        mDbHelper = new GasOilDbAdapter(this);
        mDbHelper.open();
        
        // initialise elements
        deviceName = findViewById(R.id.device_edit_name);
        deviceRatio = findViewById(R.id.deviceRatioSeekBar);
        deviceLabel = findViewById(R.id.device_edit_label);
        Button confirmButton = findViewById(R.id.device_edit_button);
 
        mRowId = null;
        Bundle extras = getIntent().getExtras();
        // When extras are present, they override the id restored from saved state.
        mRowId = (savedInstanceState == null) ? null :
            (Long) savedInstanceState.getSerializable(GasOilDbAdapter.KEY_ROWID);
        if (extras != null) {
            mRowId = extras.getLong(GasOilDbAdapter.KEY_ROWID);
        }
 
        populateFields();
 
        confirmButton.setOnClickListener(new View.OnClickListener() {
 
            public void onClick(View view) {
                // No save is done here; finish leads to onPause, which calls saveState.
                setResult(RESULT_OK);
                finish();
            }
 
        });
        
        // initialise seekbar
        this.sliderSB = findViewById(R.id.deviceRatioSeekBar); 
        // deviceRatio and sliderSB are the same seek bar, so this replaces the ratio that
        // populateFields just loaded. onResume runs after onCreate and calls populateFields again,
        // which restores the stored ratio; the listener is attached by then, so the ratio label
        // updates too.
        this.sliderSB.setProgress(50);
        
        this.oilRatio = this.sliderSB.getProgress();
        
        this.deviceTextViewRatio = findViewById(R.id.deviceTextViewRatio);
        
        this.originalTextColor = this.deviceTextViewRatio.getCurrentTextColor();
        
        
        this.sliderSB.setOnSeekBarChangeListener(this.seekBarChangeListener);
        
        //override oil drop icon
        Drawable thumb = getResources().getDrawable(R.drawable.black_oil_barrel_only_tiny);
        this.sliderSB.setThumb(thumb);
    }
    
    /**
     * Does nothing for a new record; otherwise it loads the row and hands the cursor to the
     * activity to manage.
     */
    private void populateFields() {
        if (mRowId != null) {
            Cursor device = mDbHelper.fetchDevice(mRowId);
            startManagingCursor(device);
            deviceName.setText(device.getString(
            		device.getColumnIndexOrThrow(GasOilDbAdapter.KEY_NAME)));
            deviceRatio.setProgress(device.getInt(
            		device.getColumnIndexOrThrow(GasOilDbAdapter.KEY_RATIO)));
            deviceLabel.setText(device.getString(
            		device.getColumnIndexOrThrow(GasOilDbAdapter.KEY_LABEL)));
        }
    }
 
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving first means a newly inserted row's id goes into the bundle, so a recreated
        // activity updates that row instead of inserting another.
        saveState();
        outState.putSerializable(GasOilDbAdapter.KEY_ROWID, mRowId);
    }
 
    @Override
    protected void onPause() {
        super.onPause();
        saveState();
    }
 
    @Override
    protected void onResume() {
        super.onResume();
        populateFields();
    }
 
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	mDbHelper.close();
    }
    
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        	deviceTextViewRatio.setText(Integer.toString(progress) + ":1");
       		oilRatio = progress;
        }
        
        public void onStartTrackingTouch(SeekBar seekBar) {
        	// make it red!
        	deviceTextViewRatio.setTextColor(Color.rgb(255, 48, 48));
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        	// back to original colour
        	deviceTextViewRatio.setTextColor(originalTextColor);
        }
    };
 
    /**
     * A non-positive id from createDevice leaves mRowId null, so the next save tries the insert
     * again.
     */
    private void saveState() {
        String name = deviceName.getText().toString();
        int ratio = deviceRatio.getProgress();
        String label = deviceLabel.getText().toString();
 
        if (mRowId == null) {
            long id = mDbHelper.createDevice(name, ratio, label);
            if (id > 0) {
                mRowId = id;
            }
        } else {
            mDbHelper.updateDevice(mRowId, name, ratio, label);
        }
    }
}
