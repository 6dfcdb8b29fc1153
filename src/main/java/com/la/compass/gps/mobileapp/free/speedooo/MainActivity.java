/*
 * Shows live speed as an analog gauge or a digital readout, with car or cycle scales, km/h, mph or
 * knot units, and buttons to pause, reset or save a tracked trip. onCreate binds the views into
 * fields, many of them static so they outlive the instance and can be reached without it, then
 * asks for location permission. onResume starts ManualCounterService once permission and GPS are
 * both present, restores the analog or digital tab and reapplies the unit. The unit lives in
 * ManualCounterService.unitType and is stored through SharedPrefs, and the static isCarSelected
 * picks the gauge range. Saving reads the running totals from ManualCounterService's static fields
 * and appends a GpsSpeedometerModel to a Gson JSON list kept in SharedPrefs.
 */
package com.la.compass.gps.mobileapp.free.speedooo;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.github.anastr.speedviewlib.SpeedView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.la.compass.gps.mobileapp.free.R;
import com.la.compass.gps.mobileapp.free.speedooo.localUtil.Utility;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity holding the speedometer screen; its analog and digital layouts live side by side in one
 * content view, and only one of them is visible at a time.
 */
public class MainActivity extends AppCompatActivity
{
	/**
	 * Car and cycle toggles of the digital layout; iv_car and iv_cycle are the analog pair, and
	 * both pairs call the same car_selected and cycle_selected.
	 */
	Button btnDigiCar, btnDigiCycle;
	/**
	 * Static and true by default, so the car scale is used until cycle is chosen; the unit
	 * handlers read it to pick the car or cycle gauge range.
	 */
	static boolean isCarSelected = true;
	/**
	 * Marker views under the car and cycle buttons of each layout; the visible one shows the
	 * current choice.
	 */
	View vwDigiCar, vwDigiCycle, vwAnaCar, vwAnaCycle;
	Intent intent;
	LocationManager locationManager;
	/**
	 * Static, set in onCreate; tab clicks and onResume keep exactly one of the two visible.
	 */
	static RelativeLayout layoutDigitalMeter, layoutAnalogMeter;
	/**
	 * Static, so the chosen tab survives a new instance of this activity within the same process,
	 * and onResume reads it to restore the tab.
	 */
	static boolean isDigitalMeterSelected, isDigitalMeterSelectedHudView;
	private GoogleApiClient client;
	public Button btnHudView;
	/**
	 * Static text views, null until the first onCreate binds them; onDestroy leaves tvSpeed bound
	 * to the destroyed layout.
	 */
	public static TextView tvSpeed, tvSpeedAn, tvSpeedShadow, tvAnalogUnit, tvSpeedUnit, tvMaxSpeedHeder, tvMaxSpeedHederAn, tvAvgSpeedHeder, tvAvgSpeedHederAn, tvDistanceCoveredHeder, tvDistanceCoveredHederAn, tvMaxSpeed, analogMaxSpeed, analogAvgSpeed, tvMaxSpeedUnit, tvDistanceCovered, tvDistanceCoveredAn, tvAvgSpeed, tvAvgSpeedUnit, tvDistanceUnit;
	public Button btnPausePlay, btnPausePlayDigi;
	/**
	 * Gauge whose maximum and dial drawable change with unit and vehicle; see setSpeedoMeterForCar
	 * and setSpeedoMeterForCycle.
	 */
	static SpeedView speedView;
	RelativeLayout relAnalog, relDigital, relMap;
	TextView tvAnalog, tvDigital, tvMap, deigitalMeterheader;
	View vwAnalog, vwDigital, vwDigiLine, vwAnLine, vwMap;
	/**
	 * Created in onCreate; the click handlers, the unit handlers and reset_tracking all read it,
	 * so none of them may run before onCreate.
	 */
	SharedPrefs prefs;
	Animation animpulseAnalog;
	/**
	 * Starts true and is set true by low_speed; car_selected reapplies the car drawables when it
	 * is true.
	 */
	boolean isLowSpeed = true;
	Button iv_car, iv_cycle;
	Button saveTrackingAnalog, save_trackingDigital;
	
	/**
	 * Set in onCreate to the newest instance; before any onCreate it is null.
	 */
	public static MainActivity jzzMainActivity_obj;
	
	public static MainActivity getJzzMainActivity_obj()
	{
		return jzzMainActivity_obj;
	}
	
	/**
	 * Returns true if every given permission is granted (always true below API 23).
	 */
	public static boolean hasPermissions(Context context, String[] permissions)
	{
		
		// A null context or null array skips the check and counts as granted, as does any API
		// level below 23.
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (context != null) && (permissions != null))
		{
			for (String permission : permissions)
			{
				// The first permission not granted returns false; an empty array returns true.
				if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
				{
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Returns true if a service of the given class is currently running on the device.
	 */
	public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
		
		// Matches by the fully qualified class name of the service class.
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
		{
			if (serviceClass.getName().equals(service.service.getClassName()))
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * On API 23 and up, asks for both location permissions with request code 2, which
	 * onRequestPermissionsResult checks; the service is not started here then, and onResume starts
	 * it once the permissions are in place.
	 */
	private void checkRunTimePermission()
	{
		String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			// Both permissions go in one request, so a single onRequestPermissionsResult call
			// reports both.
			requestPermissions(permissions, 2);
		}
		else if (!isMyServiceRunning(MainActivity.this, ManualCounterService.class))
		{
			// Below API 23 the permissions come with the install, so the service starts at once;
			// intent must already be set, which onCreate does before calling this method.
			startService(intent);
		}
	}
	/**
	 * The dialog cannot be dismissed by back or by touching outside it; Enable GPS opens the
	 * system location settings, and onResume checks GPS again when the user returns.
	 */
	private void showGPSDisabledAlertToUser() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		// setCancelable(false) leaves the two buttons as the only way out of the dialog.
		alertDialogBuilder.setMessage("Enable GPS to use application").setCancelable(false).setPositiveButton("Enable GPS", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				startActivity(callGPSSettingIntent);
			}
		});
		alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert = alertDialogBuilder.create();
		alert.show();
	}
	
	/**
	 * The View parameter gives the signature that a layout's android:onClick attribute calls;
	 * ResetDigi does the same for the digital layout.
	 */
	public void ResetAna(View view)
	{
		ResetTrackingCustomAlertDialog();
	}
	
	public void ResetDigi(View view)
	{
		ResetTrackingCustomAlertDialog();
	}
	
	/**
	 * Confirm resets the tracking and refreshes the notification with the service's current speed;
	 * cancel only closes the dialog.
	 */
	public void ResetTrackingCustomAlertDialog()
	{
		
		final Dialog localDialog = new Dialog(this);
		// requestWindowFeature must be called before setContentView, which is why it comes first.
		localDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background lets the layout's own shape show without the default
		// dialog frame.
		localDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		localDialog.setContentView(R.layout.reset_dialog_layout);
		Button save = localDialog.findViewById(R.id.save);
		Button cancel = localDialog.findViewById(R.id.cancel);
		save.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					// reset_tracking does nothing unless tracking on map is enabled in prefs, but
					// the notification refresh and the toast still follow.
					reset_tracking();
					// Appending "" turns the numeric speed into the string the notification takes.
					NotificationCustom.startNotification(MainActivity.this, ManualCounterService.manualCounterService_obj.speed + "");
					Utility.Toast(MainActivity.this, "Tracking Reset");
					// dismiss sits inside the try, so if any step above throws, the dialog stays
					// open and the stack trace is printed.
					localDialog.dismiss();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				localDialog.dismiss();
			}
		});
		
		localDialog.show();
	}
	
	/**
	 * Save stores the trip, resets the screen, stops the service and removes the notification;
	 * don't-save discards the trip and closes the screen; cancel only closes the dialog.
	 */
	public void SaveTrackingCustomAlertDialog()
	{
		
		final Dialog localDialog = new Dialog(this);
		localDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		localDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		localDialog.setContentView(R.layout.save_dialog_layout);
		Button save = localDialog.findViewById(R.id.save);
		Button cancel = localDialog.findViewById(R.id.cancel);
		Button dontSave = localDialog.findViewById(R.id.dontSave);
		
		save.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					SharedPrefs prefs = new SharedPrefs(MainActivity.this);
					ArrayList<GpsSpeedometerModel> gpsSpeedometerModels = new ArrayList<>();
					// A null or empty stored history leaves the new empty list in place, so the
					// first save writes a one-element JSON array.
					if ((prefs.getHistoryList() != null) && (!prefs.getHistoryList().equals("")))
					{
						Gson gson = new Gson();
						// The anonymous TypeToken subclass keeps the generic type
						// ArrayList<GpsSpeedometerModel>, which a plain Class object would lose to
						// erasure.
						Type type = new TypeToken<ArrayList<GpsSpeedometerModel>>()
						{
						}.getType();
						gpsSpeedometerModels = gson.fromJson(prefs.getHistoryList(), type);
					}
					
					GpsSpeedometerModel m = new GpsSpeedometerModel();
					// DecimalFormat("###") prints no fraction digits and rounds half-even, so 42.7
					// becomes "43" and 42.5 becomes "42".
					m.setAvgSpeed(new DecimalFormat("###").format(ManualCounterService.avgSpeed));
					m.setMaxSpeed(new DecimalFormat("###").format(ManualCounterService.maxSpeed));
					m.setDate(Utility.getCurrentDate());
					// Value and unit are joined with a space; for example 12.5 with a unit of "km"
					// gives "12.5 km".
					m.setDistance(ManualCounterService.coveredDistance + " " + ManualCounterService.DistanceUnit);
					m.setTimeExecution(ManualCounterService.totalTimeResult);
					m.setSpeedUnit(ManualCounterService.unitType);
					m.setTrackingName("Track_" + Utility.getCurrentTime());
					// When the service holds no point list, the model's list is left at its
					// default.
					if (ManualCounterService.mArrayList != null)
					{
						m.setLatLngList(ManualCounterService.mArrayList);
					}
					gpsSpeedometerModels.add(m);
					// The whole history list is serialised again and written back, so every save
					// rewrites all earlier entries.
					prefs.setHistoryList(new Gson().toJson(gpsSpeedometerModels));
					Utility.Toast(MainActivity.this, "Tracking saved.");
					// Callers open this dialog only while tracking on map is enabled, so
					// reset_tracking does act here; it runs before the service is stopped.
					reset_tracking();
					stopService(new Intent(MainActivity.this, ManualCounterService.class));
					NotificationCustom.cancel_notifiation(MainActivity.this);
					localDialog.dismiss();
				}
				catch (Exception e)
				{
					// A failed save closes the dialog too.
					localDialog.dismiss();
					e.printStackTrace();
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				localDialog.dismiss();
			}
		});
		dontSave.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				localDialog.dismiss();
				// Clears the trip without saving it, then finish closes this screen without going
				// through onBackPressed, so FirstActivity is not started.
				ManualCounterService.clearTracking();
				cancle_notification();
				stopService(new Intent(MainActivity.this, ManualCounterService.class));
				finish();
			}
		});
		localDialog.show();
	}
	
	/**
	 * Same save, cancel and don't-save choices built as an AlertDialog, with the tip text hidden;
	 * both save and don't-save end by finishing the activity.
	 */
	public void backSaveTrackingCustomAlertDialog()
	{
		
		// Inflated with a null parent, so the root's layout params are not applied; the buttons
		// are looked up on this view, not on the dialog.
		View promptsView = getLayoutInflater().inflate(R.layout.save_dialog_layout, null);
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		
		alertDialogBuilder.setView(promptsView);
		
		final AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
		
		Button save = promptsView.findViewById(R.id.save);
		Button cancel = promptsView.findViewById(R.id.cancel);
		Button dontSave = promptsView.findViewById(R.id.dontSave);
		TextView tipTextView = promptsView.findViewById(R.id.tipTextView);
		
		tipTextView.setVisibility(View.GONE);
		
		save.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					SharedPrefs prefs = new SharedPrefs(MainActivity.this);
					ArrayList<GpsSpeedometerModel> gpsSpeedometerModels = new ArrayList<>();
					if ((prefs.getHistoryList() != null) && (!prefs.getHistoryList().equals("")))
					{
						Gson gson = new Gson();
						Type type = new TypeToken<ArrayList<GpsSpeedometerModel>>()
						{
						}.getType();
						gpsSpeedometerModels = gson.fromJson(prefs.getHistoryList(), type);
						Utility.logCatMsg("List Size " + gpsSpeedometerModels.size());
					}
					
					GpsSpeedometerModel m = new GpsSpeedometerModel();
					m.setAvgSpeed(new DecimalFormat("###").format(ManualCounterService.avgSpeed));
					m.setMaxSpeed(new DecimalFormat("###").format(ManualCounterService.maxSpeed));
					m.setDate(Utility.getCurrentDate());
					m.setDistance(ManualCounterService.coveredDistance + " " + ManualCounterService.DistanceUnit);
					m.setTimeExecution(ManualCounterService.totalTimeResult);
					m.setSpeedUnit(ManualCounterService.unitType);
					m.setTrackingName("Track_" + Utility.getCurrentTime());
					if (ManualCounterService.mArrayList != null)
					{
						m.setLatLngList(ManualCounterService.mArrayList);
					}
					gpsSpeedometerModels.add(m);
					prefs.setHistoryList(new Gson().toJson(gpsSpeedometerModels));
					Utility.Toast(MainActivity.this, "Tracking saved.");
					// Only the service's tracking is cleared here; the on-screen fields are not
					// zeroed, since the activity finishes right after.
					ManualCounterService.clearTracking();
					cancle_notification();
					stopService(new Intent(MainActivity.this, ManualCounterService.class));
					MainActivity.this.finish();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				alertDialog.dismiss();
			}
		});
		dontSave.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				alertDialog.dismiss();
				ManualCounterService.clearTracking();
				cancle_notification();
				stopService(new Intent(MainActivity.this, ManualCounterService.class));
				MainActivity.this.finish();
			}
		});
		
	}
	
	/**
	 * cancelAll removes every notification this app has posted, not only the tracking one.
	 */
	public void cancle_notification()
	{
		NotificationManager nMgr = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		nMgr.cancelAll();
	}
	
	/**
	 * Colours the active tab label, then sets the car and cycle drawables and markers in both
	 * layouts from isCarSelected; onCreate calls it after all views are bound, and low_speed calls
	 * it last.
	 */
	public void car_cycle_lowspeed()
	{
		// Only the active tab's label is recoloured; the other label keeps its current colour.
		if (isDigitalMeterSelected)
		{
			
			tvDigital.setTextColor(ContextCompat.getColor(this, R.color.colorButtonText));
		}
		else
		{
			
			tvAnalog.setTextColor(ContextCompat.getColor(this, R.color.colorButtonText));
		}
		
		if (isCarSelected)
		{
			//car selected
			
			btnDigiCar.setBackgroundResource(R.drawable.car_select);
			btnDigiCycle.setBackgroundResource(R.drawable.cycle_unselect);
			iv_car.setBackgroundResource(R.drawable.car_select);
			iv_cycle.setBackgroundResource(R.drawable.cycle_unselect);
			
			vwDigiCycle.setVisibility(View.GONE);
			vwDigiCar.setVisibility(View.VISIBLE);
			
			
			vwAnaCar.setVisibility(View.VISIBLE);
			vwAnaCycle.setVisibility(View.GONE);
		}
		else
		{
			//cycle selected
			
			btnDigiCar.setBackgroundResource(R.drawable.car_unselect);
			btnDigiCycle.setBackgroundResource(R.drawable.cycle_select);
			iv_car.setBackgroundResource(R.drawable.car_unselect);
			iv_cycle.setBackgroundResource(R.drawable.cycle_select);
			
			vwDigiCycle.setVisibility(View.VISIBLE);
			vwDigiCar.setVisibility(View.GONE);
			
			
			vwAnaCar.setVisibility(View.GONE);
			vwAnaCycle.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Marks car in both layouts and rescales the gauge for the car range at the current unit.
	 */
	public void car_selected()
	{
		iv_car.setBackgroundResource(R.drawable.car_select);
		vwAnaCar.setVisibility(View.VISIBLE);
		
		iv_cycle.setBackgroundResource(R.drawable.cycle_unselect);
		vwAnaCycle.setVisibility(View.GONE);
		
		isCarSelected = true;
		
		setSpeedoMeterForCar(ManualCounterService.unitType);
		btnDigiCycle.setBackgroundResource(R.drawable.cycle_unselect);
		vwDigiCycle.setVisibility(View.GONE);
		
		btnDigiCar.setBackgroundResource(R.drawable.car_select);
		vwDigiCar.setVisibility(View.VISIBLE);
		
		// These two calls set the same drawables already applied above.
		if (isLowSpeed)
		{
			btnDigiCar.setBackgroundResource(R.drawable.car_select);
			iv_car.setBackgroundResource(R.drawable.car_select);
			
		}
	}
	
	/**
	 * Besides returning the result, shows the GPS dialog when the provider is off, and stores the
	 * LocationManager in the field.
	 */
	boolean checkGps()
	{
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
		{
			
			showGPSDisabledAlertToUser();
			return false;
		}
		else
		{
			return true;
		}
	}
	
	/**
	 * Mirror of car_selected for cycle, rescaling the gauge to the smaller cycle range at the
	 * current unit.
	 */
	public void cycle_selected()
	{
		
		iv_cycle.setBackgroundResource(R.drawable.cycle_select);
		vwAnaCycle.setVisibility(View.VISIBLE);
		
		iv_car.setBackgroundResource(R.drawable.car_unselect);
		vwAnaCar.setVisibility(View.GONE);
		
		isCarSelected = false;
		
		setSpeedoMeterForCycle(ManualCounterService.unitType);
		btnDigiCycle.setBackgroundResource(R.drawable.cycle_select);
		btnDigiCar.setBackgroundResource(R.drawable.car_unselect);
		
		vwDigiCar.setVisibility(View.GONE);
		vwDigiCycle.setVisibility(View.VISIBLE);
		
		btnDigiCycle.setBackgroundResource(R.drawable.cycle_select);
		
		iv_cycle.setBackgroundResource(R.drawable.cycle_select);
	}
	
	/**
	 * Turns all three tab labels white and hides their markers; each caller then recolours the
	 * chosen label itself.
	 */
	public void hide_rel()
	{
		tvAnalog.setTextColor(getResources().getColor(R.color.white));
		vwAnalog.setVisibility(View.GONE);
		tvDigital.setTextColor(getResources().getColor(R.color.white));
		vwDigital.setVisibility(View.GONE);
		tvMap.setTextColor(getResources().getColor(R.color.white));
		vwMap.setVisibility(View.GONE);
		
	}
	
	/**
	 * Sets and stores the unit, then rescales the gauge for the current vehicle; onResume also
	 * calls it to reapply a stored km/h.
	 */
	public void kmphClicked()
	{
		ManualCounterService.unitType = "km/h";
		prefs.setSericeUnitType(ManualCounterService.unitType + "");
		if (isCarSelected)
			setSpeedoMeterForCar(ManualCounterService.unitType);
		else
			setSpeedoMeterForCycle(ManualCounterService.unitType);
	}
	
	public void knotClicked()
	{
		ManualCounterService.unitType = "knot";
		prefs.setSericeUnitType(ManualCounterService.unitType + "");
		if (isCarSelected)
			setSpeedoMeterForCar(ManualCounterService.unitType);
		else
			setSpeedoMeterForCycle(ManualCounterService.unitType);
	}
	
	/**
	 * Applies the low-speed look: centred glow shadows of radius 20 on the texts, the unselected
	 * drawable on the save buttons and the line drawables on the markers.
	 */
	public void low_speed()
	{
		isLowSpeed = true;
		int colorLow = Color.parseColor("#01fcff");
		
		tvSpeed.setTextColor(ContextCompat.getColor(this, R.color.colorButtonText));
		// The digital speed text gets a red glow, while every other text in this method gets
		// colorLow.
		tvSpeed.setShadowLayer(20, 0, 0, Color.RED);
		tvSpeedAn.setShadowLayer(20, 0, 0, colorLow);
		
		tvSpeedUnit.setTextColor(ContextCompat.getColor(this, R.color.colorButtonText));
		tvSpeedUnit.setShadowLayer(20, 0, 0, colorLow);
		
		tvMaxSpeedUnit.setShadowLayer(20, 0, 0, colorLow);
		
		tvMaxSpeed.setShadowLayer(20, 0, 0, colorLow);
		tvAvgSpeed.setShadowLayer(20, 0, 0, colorLow);
		tvAvgSpeedUnit.setShadowLayer(20, 0, 0, colorLow);
		tvDistanceCovered.setShadowLayer(20, 0, 0, colorLow);
		tvDistanceCoveredAn.setShadowLayer(20, 0, 0, colorLow);
		tvDistanceUnit.setShadowLayer(20, 0, 0, colorLow);
		analogMaxSpeed.setShadowLayer(20, 0, 0, colorLow);
		analogAvgSpeed.setShadowLayer(20, 0, 0, colorLow);
		deigitalMeterheader.setShadowLayer(20, 0, 0, colorLow);
		tvMaxSpeedHeder.setTextColor(ContextCompat.getColor(this, R.color.colorButtonText));
		tvMaxSpeedHeder.setShadowLayer(20, 0, 0, colorLow);
		tvAvgSpeedHeder.setTextColor(ContextCompat.getColor(this, R.color.colorButtonText));
		tvAvgSpeedHeder.setShadowLayer(20, 0, 0, colorLow);
		tvDistanceCoveredHeder.setTextColor(ContextCompat.getColor(this, R.color.colorButtonText));
		tvDistanceCoveredHeder.setShadowLayer(20, 0, 0, colorLow);
		
		save_trackingDigital.setShadowLayer(20, 0, 0, colorLow);
		save_trackingDigital.setBackgroundResource(R.drawable.unselected);
		saveTrackingAnalog.setShadowLayer(20, 0, 0, colorLow);
		saveTrackingAnalog.setBackgroundResource(R.drawable.unselected);
		
		// vwDigiLine and vwDigital come from the same id, so the line background set on vwDigital
		// further down is the one that stays on that view.
		vwDigiLine.setBackgroundResource(R.drawable.top_line);
		vwAnLine.setBackgroundResource(R.drawable.top_line);
		
		tvMap.setShadowLayer(20, 0, 0, colorLow);
		
		vwAnalog.setBackgroundResource(R.drawable.line);
		
		vwDigital.setBackgroundResource(R.drawable.line);
		vwMap.setBackgroundResource(R.drawable.line);
		
		vwDigiCycle.setBackgroundResource(R.drawable.line);
		vwDigiCar.setBackgroundResource(R.drawable.line);
		
		vwAnaCar.setBackgroundResource(R.drawable.line);
		vwAnaCycle.setBackgroundResource(R.drawable.line);
		
		tvDistanceCoveredHederAn.setTextColor(ContextCompat.getColor(this, R.color.colorButtonText));
		tvDistanceCoveredHederAn.setShadowLayer(20, 0, 0, colorLow);
		
		tvAvgSpeedHederAn.setTextColor(ContextCompat.getColor(this, R.color.colorButtonText));
		tvAvgSpeedHederAn.setShadowLayer(20, 0, 0, colorLow);
		
		tvMaxSpeedHederAn.setTextColor(ContextCompat.getColor(this, R.color.colorButtonText));
		tvMaxSpeedHederAn.setShadowLayer(20, 0, 0, colorLow);
		
		//lowspeedcolor  for selected car or cycle button
		car_cycle_lowspeed();
	}
	
	/**
	 * Same as kmphClicked, with mph.
	 */
	public void mphClicked()
	{
		ManualCounterService.unitType = "mph";
		prefs.setSericeUnitType(ManualCounterService.unitType + "");
		if (isCarSelected)
			setSpeedoMeterForCar(ManualCounterService.unitType);
		else
			setSpeedoMeterForCycle(ManualCounterService.unitType);
	}
	
	@Override
	public void onBackPressed()
	{
		
		// super finishes this activity; starting FirstActivity afterwards makes back lead to that
		// screen.
		super.onBackPressed();
		startActivity(new Intent(this, FirstActivity.class));
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_testing);
		// Set before anything else, so the static getter returns this instance for the rest of
		// onCreate.
		jzzMainActivity_obj = this;
		
		layoutDigitalMeter = findViewById(R.id.layoutDigitalMeter);
		layoutAnalogMeter = findViewById(R.id.layoutAnalogMeter);
		// Must be built before checkRunTimePermission below, which starts the service with it on
		// older API levels.
		intent = new Intent(this, ManualCounterService.class);
		NotificationCustom.isMainOpen = true;
		Animation animBounce = AnimationUtils.loadAnimation(this, R.anim.bounce);
		// Use custom animation interpolator to achieve the bounce effect
		MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 50);
		animBounce.setInterpolator(interpolator);
		animBounce.setRepeatCount(Animation.INFINITE);
		animBounce.setDuration(4000);
		
		saveTrackingAnalog = findViewById(R.id.save_trackingAnalog);
		save_trackingDigital = findViewById(R.id.save_trackingDigital);
		vwDigiLine = findViewById(R.id.vw_digital);
		vwAnLine = findViewById(R.id.vw_anline);
		
		
		// Reverse repeat with a 1000 ms duration makes the pulse grow and shrink without end.
		animpulseAnalog = AnimationUtils.loadAnimation(this, R.anim.pulse);
		animpulseAnalog.setInterpolator(new FastOutSlowInInterpolator());
		animpulseAnalog.setRepeatCount(Animation.INFINITE);
		animpulseAnalog.setRepeatMode(Animation.REVERSE);
		animpulseAnalog.setDuration(1000);
		
		
		// These listeners read prefs, which is assigned later in onCreate; that is fine since a
		// click can only arrive after onCreate returns.
		saveTrackingAnalog.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// Saving is offered only while tracking on map is enabled in prefs.
				if (prefs.getTrackingOnMap())
				{
					SaveTrackingCustomAlertDialog();
				}
				else
				{
					Utility.Toast(MainActivity.this, "Tracking is Off \n Enable it from Setting Screen");
				}
			}
		});
		
		save_trackingDigital.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (prefs.getTrackingOnMap())
				{
					SaveTrackingCustomAlertDialog();
				}
				else
				{
					Utility.Toast(MainActivity.this, "Tracking is Off \n Enable it from Setting Screen");
				}
			}
		});
		
		deigitalMeterheader = findViewById(R.id.deigitalMeterheader);
		tvSpeed = findViewById(R.id.tvSpeed);
		tvSpeedAn = findViewById(R.id.tvSpeed_an);
		
		tvSpeedShadow = findViewById(R.id.tvSpeedShadow);
		tvSpeedUnit = findViewById(R.id.tvSpeedUnit);
		
		tvMaxSpeedHeder = findViewById(R.id.tvMaxSpeedHeder);
		tvMaxSpeedHederAn = findViewById(R.id.tvMaxSpeedHederAn);
		tvAvgSpeedHeder = findViewById(R.id.tvAvgSpeedHeder);
		tvAvgSpeedHederAn = findViewById(R.id.tvAvgSpeedHederAn);
		tvDistanceCoveredHeder = findViewById(R.id.tvDistanceCoveredHeder);
		tvDistanceCoveredHederAn = findViewById(R.id.tvDistanceCoveredHederAn);
		
		tvMaxSpeed = findViewById(R.id.tvMaxSpeed);
		analogMaxSpeed = findViewById(R.id.analogMaxSpeed);
		tvAnalogUnit = findViewById(R.id.tvAnaUnit);
		
		analogAvgSpeed = findViewById(R.id.analogAvgSpeed);
		tvDistanceCovered = findViewById(R.id.tvDistanceCovered);
		tvDistanceCoveredAn = findViewById(R.id.tvDistanceCoveredAn);
		tvAvgSpeed = findViewById(R.id.tvAvgSpeed);
		
		tvMaxSpeedUnit = findViewById(R.id.tvMaxSpeedUnit);
		tvDistanceUnit = findViewById(R.id.tvDistanceUnit);
		
		tvAvgSpeedUnit = findViewById(R.id.tvAvgSpeedUnit);
		
		btnDigiCar = findViewById(R.id.btn_digicar);
		btnDigiCycle = findViewById(R.id.btn_digicycle);
		vwDigiCar = findViewById(R.id.vw_digicar);
		vwDigiCycle = findViewById(R.id.vw_digicycle);
		
		btnDigiCycle.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				cycle_selected();
			}
		});
		btnDigiCar.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				car_selected();
			}
		});
		
		// createFromAsset throws a RuntimeException if the font file is missing from assets.
		Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/HEREWEGO.ttf");
		Typeface gaugeTypeface = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Regular.ttf");
		tvSpeed.setTypeface(typeface);
		tvSpeedShadow.setTypeface(typeface);
		// Background digits "8" matching the length of the speed text
		String shadw = "";
		for (int i = 0; i < tvSpeed.getText().length(); i++)
		{
			shadw = shadw + "8";
		}
		// For example, a layout speed text of "0" gives a shadow of "8", the same single digit
		// reset_digi writes.
		tvSpeedShadow.setText(shadw);
		
		speedView = findViewById(R.id.tubeSpeedometer);
		// This starting range matches the car km/h scale; onResume then rescales for the stored
		// unit and vehicle.
		speedView.setMaxSpeed(280);
		prefs = new SharedPrefs(this);
		// Each new screen starts unpaused, matching the Pause labels set below.
		prefs.setIsPlay(true);
		
		
		speedView.setSpeedTextTypeface(gaugeTypeface);
		speedView.setSpeedTextColor(ContextCompat.getColor(this, R.color.colorStart));
		speedView.setSpeedometerTextRightToLeft(false);
		// A text size of zero hides the gauge's own number.
		speedView.setSpeedTextSize(0);
		speedView.setHighSpeedColor(Color.RED);
		layoutDigitalMeter.setVisibility(View.GONE);
		layoutAnalogMeter.setVisibility(View.VISIBLE);
		
		iv_cycle = findViewById(R.id.btn_cycle);
		iv_car = findViewById(R.id.btn_car);
		
		vwAnaCar = findViewById(R.id.vw_anacar);
		vwAnaCycle = findViewById(R.id.vw_anacycle);
		
		iv_cycle.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				cycle_selected();
			}
		});
		iv_car.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				car_selected();
			}
		});
		
		// Runs after intent is set; on API 23 and up the answer arrives later in
		// onRequestPermissionsResult.
		checkRunTimePermission();
		
		relAnalog = findViewById(R.id.rel_analog);
		relDigital = findViewById(R.id.rel_digital);
		relMap = findViewById(R.id.rel_map);
		
		
		tvAnalog = findViewById(R.id.tv_analog);
		tvDigital = findViewById(R.id.tv_digital);
		tvMap = findViewById(R.id.tv_map);
		
		vwAnalog = findViewById(R.id.vw_analog);
		// Same id as vwDigiLine, so both fields point at one view and changes through either show
		// on it.
		vwDigital = findViewById(R.id.vw_digital);
		vwMap = findViewById(R.id.vw_map);
		
		// Both pause buttons share the flag stored in prefs, and a click on either updates both
		// labels.
		btnPausePlay = findViewById(R.id.btn_pause_ana);
		btnPausePlayDigi = findViewById(R.id.btn_pause_digi);
		
		btnPausePlay.setText("Pause");
		btnPausePlayDigi.setText("Pause");
		
		btnPausePlay.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				
				// While playing, a click pauses and shows Resume; otherwise it resumes and shows
				// Pause; both branches refresh the notification with the service's current speed.
				if (prefs.isPlay())
				{
					btnPausePlay.setText("Resume");
					btnPausePlayDigi.setText("Resume");
					prefs.setIsPlay(false);
					NotificationCustom.startNotification(MainActivity.this, ManualCounterService.manualCounterService_obj.speed + "");
				}
				else
				{
					btnPausePlay.setText("Pause");
					btnPausePlayDigi.setText("Pause");
					prefs.setIsPlay(true);
					NotificationCustom.startNotification(MainActivity.this, ManualCounterService.manualCounterService_obj.speed + "");
				}
			}
		});
		
		btnPausePlayDigi.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if (prefs.isPlay())
				{
					btnPausePlay.setText("Resume");
					btnPausePlayDigi.setText("Resume");
					prefs.setIsPlay(false);
					NotificationCustom.startNotification(MainActivity.this, ManualCounterService.manualCounterService_obj.speed + "");
				}
				else
				{
					btnPausePlay.setText("Pause");
					btnPausePlayDigi.setText("Pause");
					prefs.setIsPlay(true);
					NotificationCustom.startNotification(MainActivity.this, ManualCounterService.manualCounterService_obj.speed + "");
				}
			}
		});
		
		
		relAnalog.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				hide_rel();
				tvAnalog.setTextColor(getResources().getColor(R.color.colorButtonText));
				// SettingActivity.map_num records the chosen tab: 0 analog, 1 digital, 2 map.
				SettingActivity.map_num = 0;
				isDigitalMeterSelected = false;
				// Swaps the layouts only when digital is showing, so a second click on the analog
				// tab changes nothing.
				if (layoutDigitalMeter.getVisibility() == View.VISIBLE)
				{
					layoutDigitalMeter.setVisibility(View.GONE);
					layoutAnalogMeter.setVisibility(View.VISIBLE);
				}
			}
		});
		
		relDigital.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				hide_rel();
				tvDigital.setTextColor(getResources().getColor(R.color.colorButtonText));
				SettingActivity.map_num = 1;
				isDigitalMeterSelected = true;
				// Swaps only when digital is hidden, so repeated clicks on the digital tab change
				// nothing.
				if (layoutDigitalMeter.getVisibility() == View.GONE)
				{
					layoutDigitalMeter.setVisibility(View.VISIBLE);
					layoutAnalogMeter.setVisibility(View.GONE);
				}
				
			}
		});
		
		relMap.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				hide_rel();
				tvMap.setTextColor(getResources().getColor(R.color.colorButtonText));
				SettingActivity.map_num = 2;
				// The map tab opens MapActivity and finishes this screen, so no layout swap is
				// needed here.
				startActivity(new Intent(MainActivity.this, MapActivity.class));
				finish();
			}
		});
		
		
		// Must come last, because it uses tvDigital, tvAnalog and the car and cycle views bound
		// above.
		car_cycle_lowspeed();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// tvSpeed and speedView are static, so they are left showing zero after this instance is
		// destroyed.
		tvSpeed.setText("0");
		speedView.speedTo(0);
		NotificationCustom.isMainOpen = false;
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Every menu item is consumed with no action.
		return true;
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		Log.i("iamianfd", " onpause");
		// Cleared while this screen is not in the foreground; onResume sets it again.
		NotificationCustom.isMainOpen = false;
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// Code 2 is the one used by checkRunTimePermission.
		if (requestCode == 2)
		{
			boolean prems = grantResults.length > 0;
			// Every result must be granted. An empty grantResults array, for example when the
			// request is interrupted, leaves prems false and shows the toast.
			for (int i = 0; i < grantResults.length; i++)
			{
				prems = prems && grantResults[i] == PackageManager.PERMISSION_GRANTED;
			}
			if (!prems)
			{
				Utility.Toast(this, "Some Features may not work properly");
			}
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		
		NotificationCustom.isMainOpen = true;
		
		// The service starts only when both permissions are granted and GPS is on; with GPS off,
		// checkGps shows its dialog, and with a permission missing nothing happens here.
		if (hasPermissions(MainActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}))
		{
			if (checkGps())
			{
				if (!isMyServiceRunning(MainActivity.this, ManualCounterService.class))
				{
					startService(intent);
				}
			}
		}
		
		// Restores the tab from the static flag, so a new instance reopens the last chosen view.
		if (isDigitalMeterSelected)
		{
			if (layoutDigitalMeter.getVisibility() == View.GONE)
			{
				layoutDigitalMeter.setVisibility(View.VISIBLE);
				layoutAnalogMeter.setVisibility(View.GONE);
			}
			hide_rel();
			tvDigital.setTextColor(getResources().getColor(R.color.colorButtonText));
			
		}
		else
		{
			if (layoutDigitalMeter.getVisibility() == View.GONE)
			{
				layoutDigitalMeter.setVisibility(View.GONE);
				layoutAnalogMeter.setVisibility(View.VISIBLE);
			}
			hide_rel();
			tvAnalog.setTextColor(getResources().getColor(R.color.colorButtonText));
			
		}
		
		// Reapplies the current unit, storing it again and rescaling the gauge for the current
		// vehicle; a value other than these three leaves the gauge as it was.
		switch (ManualCounterService.unitType)
		{
			case "km/h":
				kmphClicked();
				break;
			case "mph":
				mphClicked();
				break;
			case "knot":
				knotClicked();
				break;
		}
	}
	
	/**
	 * Zeros the analog readouts with the current unit labels and drops the needle to 0.
	 */
	public void reset_analog()
	{
		tvAnalogUnit.setText(ManualCounterService.unitType);
		tvSpeedAn.setText("0");
		analogMaxSpeed.setText("0 " + ManualCounterService.unitType);
		analogAvgSpeed.setText("0 " + ManualCounterService.unitType);
		tvDistanceCoveredAn.setText("0");
		tvDistanceUnit.setText(ManualCounterService.DistanceUnit);
		speedView.speedTo(0);
	}
	
	public void reset_digi()
	{
		tvSpeed.setText("0");
		// One "8" matches the single digit of the "0" speed.
		tvSpeedShadow.setText("8");
		tvMaxSpeed.setText("0");
		tvMaxSpeedUnit.setText(ManualCounterService.unitType);
		tvDistanceCovered.setText("0");
		tvDistanceUnit.setText(ManualCounterService.DistanceUnit);
		tvAvgSpeed.setText("0");
		tvAvgSpeedUnit.setText(ManualCounterService.unitType);
	}
	
	public void reset_tracking()
	{
		// With tracking on map off, nothing is reset at all, neither the screen nor the service.
		if (prefs.getTrackingOnMap())
		{
			reset_analog();
			reset_digi();
			// The flag is lowered while clearTracking runs and raised after, so it ends true
			// whatever it was before.
			ManualCounterService.isShowTracking = false;
			ManualCounterService.clearTracking();
			ManualCounterService.isShowTracking = true;
		}
	}
	
	
	/**
	 * Car ranges: km/h goes to 280, mph to 140 and knot to 98, each with its own dial drawable;
	 * any other string changes nothing.
	 */
	public void setSpeedoMeterForCar(String metric)
	{
		switch (metric)
		{
			case "km/h":
				speedView.setMaxSpeed(280);
				speedView.setBackgroundResource(R.drawable.speedo_meter_kmph_car);
				tvSpeedUnit.setText("km/h");
				tvAnalogUnit.setText("km/h");
				tvMaxSpeedUnit.setText("km/h");
				tvAvgSpeedUnit.setText("km/h");
				speedView.setUnit("km/h");
				break;
			case "mph":
				speedView.setMaxSpeed(140);
				speedView.setBackgroundResource(R.drawable.speedo_meter_miles_car);
				tvSpeedUnit.setText("mph");
				tvAnalogUnit.setText("mph");
				tvMaxSpeedUnit.setText("mph");
				tvAvgSpeedUnit.setText("mph");
				speedView.setUnit("mph");
				break;
			case "knot":
				speedView.setMaxSpeed(98);
				speedView.setBackgroundResource(R.drawable.speedo_meter_knot_car);
				tvSpeedUnit.setText("knot");
				tvAnalogUnit.setText("knot");
				tvMaxSpeedUnit.setText("knot");
				tvAvgSpeedUnit.setText("knot");
				speedView.setUnit("knot");
				break;
		}
		
	}
	
	/**
	 * Cycle ranges: km/h goes to 112, mph to 56 and knot to 42; in km/h the digital labels read
	 * "kmh" while the analog label and gauge read "km/h".
	 */
	public void setSpeedoMeterForCycle(String metric)
	{
		switch (metric)
		{
			
			case "km/h":
				speedView.setMaxSpeed(112);
				speedView.setBackgroundResource(R.drawable.speedo_meter_kmph_cycle);
				tvSpeedUnit.setText("kmh");
				tvAnalogUnit.setText("km/h");
				tvMaxSpeedUnit.setText("kmh");
				tvAvgSpeedUnit.setText("kmh");
				speedView.setUnit("km/h");
				break;
			case "mph":
				speedView.setMaxSpeed(56);
				speedView.setBackgroundResource(R.drawable.speedo_meter_miles_cycle);
				tvSpeedUnit.setText("mph");
				tvAnalogUnit.setText("mph");
				tvMaxSpeedUnit.setText("mph");
				tvAvgSpeedUnit.setText("mph");
				speedView.setUnit("mph");
				break;
			case "knot":
				speedView.setMaxSpeed(42);
				speedView.setBackgroundResource(R.drawable.speedo_meter_knot_cycle);
				tvSpeedUnit.setText("knot");
				tvAnalogUnit.setText("knot");
				tvMaxSpeedUnit.setText("knot");
				tvAvgSpeedUnit.setText("knot");
				speedView.setUnit("knot");
				break;
		}
	}
	
	/**
	 * Builds one explicit text share intent for each activity that handles text/plain and shows
	 * them in a chooser titled "Share Via".
	 */
	public void shareIntentSpecificApps(String locROName)
	{
		List<Intent> targetShareIntents = new ArrayList<Intent>();
		Intent shareIntent = new Intent();
		shareIntent.setAction(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		List<ResolveInfo> resInfos = this.getPackageManager().queryIntentActivities(shareIntent, 0);
		for (ResolveInfo resInfo : resInfos)
		{
			String packageName = resInfo.activityInfo.packageName;
			String name = resInfo.activityInfo.name;
			
			Log.d("PACKAGE NAME: ", "Package Name : " + packageName);
			Log.d("NAME: ", "Name : " + name);
			
			// This local intent hides the field of the same name, so the service intent is left
			// alone.
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(packageName, name));
			intent.setAction(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "Check Location on Google Maps");
			intent.putExtra(Intent.EXTRA_TEXT, locROName);
			intent.setPackage(packageName);
			
			targetShareIntents.add(intent);
		}
		if (!targetShareIntents.isEmpty())
		{
			
			// The first intent becomes the chooser's main target and the rest are added as initial
			// intents; with three apps, one goes in as the target and two as extras.
			Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "Share Via");
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[]{}));
			startActivity(chooserIntent);
		}
		else
		{
			// Shown when no installed activity handles a text/plain send.
			Toast.makeText(getBaseContext(), "You have No apps to share1 Data...", Toast.LENGTH_SHORT).show();
		}
	}
	
}
