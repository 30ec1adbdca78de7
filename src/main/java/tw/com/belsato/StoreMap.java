/*
 * Shows lottery stores on a map around the device's location, narrowed by a segmented filter.
 * onCreate wires the buttons, starts a sync when online and asks the MapView for its map;
 * onMapReady then either requests fine location permission or builds a GoogleApiClient, whose
 * onConnected creates the fused location client and fetches the last location. The success and
 * failure of that fetch go to separate listener classes, which reach this activity's state through
 * the static accessors. loadStores fills the shared stores list from SQLite, using the current
 * latitude, longitude and filter.
 */
package tw.com.belsato;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Button;
import android.widget.RadioButton;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Marker;

import app.common.ui.actionbar.StrUtil;
import app.lotto.LottoDatabaseHelper;
import app.lotto.LottoMainActivity;
import app.lotto.LottoRepository;
import app.lotto.Refreshable;
import app.lotto.StoreMapCloseListener;
import app.lotto.StoreMapFailureListener;
import app.lotto.StoreMapLocationListener;
import app.lotto.StoreMapLocationSuccessListener;
import app.lotto.StoreMapRadioListener;
import app.lotto.LocationPermissionListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StoreMap extends LottoMainActivity implements OnMapReadyCallback,
        LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, Refreshable {
	
	public static final String TAG = "StoreMap";
	
	public LottoRepository dbHelper = new LottoRepository();
	public List<BitmapDescriptor> markerIcons = null;
	
	public GoogleMap map;
	public MapView mapView;
	public Button locationButton;
	public Marker marker;
	
	public GoogleApiClient apiClient;
	public LocationRequest locationRequest;
	public FusedLocationProviderClient locationClient;
	
	/**
	 * Plain record filled by loadStores from one cursor row, with its address fetched by a second
	 * query.
	 */
	public static class Store {
		public String name, address;
		public double latitude, longitude;
		public int code;

		public static String getName(Store s) {
			return s.name;
		}

		public static String getAddress(Store s) {
			return s.address;
		}

		public static double getLatitude(Store s) {
			return s.latitude;
		}

		public static double getLongitude(Store s) {
			return s.longitude;
		}
	} public ArrayList<Store> stores;

	/**
	 * These static accessors let the external listener classes read and change the activity's
	 * coordinates, filter, map, marker icons and store list.
	 */
	public static void setLatitude(StoreMap m, double latitude) {
		m.latitude = latitude;
	}

	public static void setLongitude(StoreMap m, double longitude) {
		m.longitude = longitude;
	}

	public static void loadStoresFor(StoreMap m, String filter) {
		m.loadStores(filter);
	}

	public static String getFilter(StoreMap m) {
		return m.filter;
	}

	public static void setFilter(StoreMap m, String filter) {
		m.filter = filter;
	}

	public static GoogleMap getMap(StoreMap m) {
		return m.map;
	}

	public static void setMarkerIcons(StoreMap m, List<BitmapDescriptor> icons) {
		m.markerIcons = icons;
	}

	public static List<BitmapDescriptor> getMarkerIcons(StoreMap m) {
		return m.markerIcons;
	}

	public static ArrayList<Store> getStores(StoreMap m) {
		return m.stores;
	}

	/** The store sync has written its stores: mark them. */
	@Override
	public void refresh() {
		requestLocationUpdates(this);
	}

	public static boolean isLocationPermitted(StoreMap m) {
		return m.hasLocationPermission();
	}

	public static void requestLocationPermission(StoreMap m) {
		m.requestPermission();
	}

	/** Fetches the last location again, once the location client exists. */
	public static void requestLocationUpdates(StoreMap m) {
		if (m.locationClient != null) {
			m.fetchLastLocation();
		}
	}
	
	public String filter;
	/**
	 * Both start at 0.0 until a location is set through setLatitude and setLongitude; loadStores
	 * passes them to queryNearbyStores with longitude first.
	 */
	public Double latitude = 0.0, longitude = 0.0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StrUtil.setupActionBar(this, "購買", R.layout.actionbar_storemap, 2, null);
		onFlagChanged(StoreMap.class.getName(), false);
		
		// Replaces the repository created at field initialization with one bound to this activity.
		dbHelper = new LottoRepository(this);
		
		locationButton = (Button) findViewById(R.id.button_mylocation);
		locationButton.setOnClickListener(new StoreMapLocationListener(this));
		
		SegmentedGroup radioGroupType = (SegmentedGroup) findViewById(R.id.segmented);
		radioGroupType.setOnCheckedChangeListener(new StoreMapRadioListener(this));
		RadioButton radioButton = (RadioButton) radioGroupType
				.findViewById(R.id.buttonAll);
		// The first filter is the label of the "all" button; loadStores turns known labels into
		// game codes.
		filter = radioButton.getText().toString();
		
		// The sync only starts when the network is available; refresh() is its callback and
		// fetches the location again.
		if (dbHelper.isNetworkAvailable(this)) {
			int category = 9;
			dbHelper.startNewsSync(this, category);
		}
		
		mapView = (MapView) findViewById(R.id.mapview);
		// The MapView needs its lifecycle forwarded, which the overrides below do for resume,
		// pause, destroy and low memory; getMapAsync calls onMapReady later.
		mapView.onCreate(savedInstanceState);
		mapView.getMapAsync(this);
		
		setupAdBanner();
		setTitle("投注站");
		analytics.setCurrentScreen(this, "投注站", null);
	}
	
	public final void loadStores(String filter2) {
		// A new helper is opened on each call and closed at the end, on both the success and the
		// failure path.
		LottoDatabaseHelper dbHelper = new LottoDatabaseHelper(this, "fx01DB", null,
				this.dbHelper.dbVersion);
		try {
			dbHelper.copyDatabaseIfMissing();
		} catch (IOException ioe) {
			ioe.printStackTrace();
			// An IOException here becomes an Error, which the later catch (Exception) does not
			// catch, so it ends the activity instead of showing the dialog.
			throw new Error("Unable to create database");
		}
		// the database is ready for reading.
		dbHelper.createTables();
		
		// The same list object is cleared and reused, so any reference taken earlier through
		// getStores() sees the new contents.
		if (stores == null) {
			stores = new ArrayList<Store>();
		} else {
			stores.clear();
		}
		
		// Button labels map to comma-separated game codes: the "all" label becomes "649,638,539"
		// and the 大樂透 label becomes "649", and any other text is passed through unchanged.
		if (filter2.equals("標記全部頭彩商店")) {
			filter2 = "649,638,539";
		} else if (filter2.equals("標記大樂透頭彩商店")) {
			filter2 = "649";
		} else if (filter2.equals("標記威力彩頭彩商店")) {
			filter2 = "638";
		} else if (filter2.equals("標記今彩539頭彩商店")) {
			filter2 = "539";
		}

		Cursor c = null;
		try {
			c = dbHelper.queryNearbyStores(this.longitude,
					this.latitude, 1, filter2);

			while (c.moveToNext()) {
				Store item = new Store();
				// For each row a second query fetches the address by the id in column 0; if no row
				// matches, the address stays null, and each address cursor is closed before the
				// next row.
				Cursor address = dbHelper.getReadableDatabase().rawQuery("SELECT address FROM store WHERE _id = ?",
						new String[] { String.valueOf(c.getInt(0)) });
				item.address = address.moveToFirst() ? address.getString(0) : null;
				address.close();
				// The nearby query's columns are read by position: 1 name, 2 longitude, 3
				// latitude, 4 code.
				item.name = c.getString(1);
				item.longitude = c.getDouble(2);
				item.latitude = c.getDouble(3);
				item.code = c.getInt(4);

				stores.add(item);
			}
			c.close();
		} catch (Exception e) {
			// On any failure the cursor is closed and a dialog is shown; stores keeps whatever
			// rows were added before the error.
			if (c != null) {
				c.close();
			}
			new AlertDialog.Builder(this)
					.setIcon(R.drawable.icon)
					.setMessage("資料庫讀取失敗,請重新啟動或是重新下載程式!")
					.setPositiveButton("確定", null).setTitle("訊息").show();
		}

		dbHelper.close();
		
		String s = "999:" + stores.size();
	}

	@Override
	public final void onDestroy() {
		// apiClient stays null when location permission was never granted, because only the
		// granted paths build it.
		if (apiClient != null) {
			apiClient.disconnect();
		}
		mapView.onDestroy();
		super.onDestroy();
	}
	
	@Override
	public final void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}
	
	@Override
	public final void onLowMemory() {
		mapView.onLowMemory();
		super.onLowMemory();
	}

	@Override
	@SuppressLint("MissingPermission")
	public void onMapReady(GoogleMap googleMap) {
		this.map = googleMap;

		// Without permission the request path ends in onRequestPermissionsResult, which builds the
		// client on a grant.
		if (!hasLocationPermission()) {
			requestPermission();
		} else {
			createApiClient();
			map.setMyLocationEnabled(true);
		}
	}
	
	@Override
	@SuppressLint("MissingPermission")
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode) {
		// 100 is the request code that requestPermission passes to requestPermissions.
		case 100: {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// A grant takes the same path as already having permission in onMapReady: build
				// and connect the client, then enable the my-location layer.
				createApiClient();
				map.setMyLocationEnabled(true);
			} else {
				// Permission denied: close the screen.
				finish();
			}
			return;
		}
		}
	}
	
	@Override
	public void onConnected(Bundle bundle) {
		locationRequest = new LocationRequest();
		locationRequest.setInterval(1000);
		locationRequest.setFastestInterval(1000);
		locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
		// The fused client is created only after the API client connects, which is why
		// requestLocationUpdates checks it for null.
		locationClient = LocationServices.getFusedLocationProviderClient(this);
		
		fetchLastLocation();
	}

	@Override
	public void onLocationChanged(Location location) {
		// The previous marker is removed before a new last-location fetch starts.
		if (marker != null) {
			marker.remove();
		}

		locationClient = LocationServices.getFusedLocationProviderClient(this);
		fetchLastLocation();

		if (apiClient != null) {
			locationClient = LocationServices.getFusedLocationProviderClient(this);
		}
	}
	
	@Override
	public void onConnectionSuspended(int i) {
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
	}

	// Builds and connects the Google API client for location services.
	public synchronized void createApiClient() {
		// The callbacks registered here are this activity, so connect() leads asynchronously to
		// onConnected or onConnectionFailed.
		apiClient = new GoogleApiClient.Builder(mapView.getContext())
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(LocationServices.API)
				.build();
		
		apiClient.connect();
	}

	public final boolean hasLocationPermission() {
		// Only fine location is checked; coarse-only permission counts as not permitted.
		int permissionCheck = ContextCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_FINE_LOCATION);

		if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
			return false;
		} else {
			return true;
		}
	}
	
	@SuppressLint("MissingPermission")
	public final void fetchLastLocation() {
		ArrayList<Store> stores = this.stores;
		// getLastLocation() returns a Task, and the listeners are tied to this activity, so they
		// are removed when it stops.
		locationClient
			.getLastLocation()
			.addOnSuccessListener(this, new StoreMapLocationSuccessListener(this))
			.addOnFailureListener(this, new StoreMapFailureListener(this));
	}
	
	public final void requestPermission() {
		// When a rationale is due, a dialog lets the user accept through
		// LocationPermissionListener or close the screen through StoreMapCloseListener; otherwise
		// the permission is requested directly with code 100.
		if (ActivityCompat.shouldShowRequestPermissionRationale(this,
				Manifest.permission.ACCESS_FINE_LOCATION)) {
			String s = TAG;

			new AlertDialog.Builder(this)
					.setMessage("Requesting permission?")
					.setPositiveButton("OK",
							new LocationPermissionListener(this))
					.setNegativeButton("No", new StoreMapCloseListener(this))
					.show();
			return;
		} else {
			String s = TAG;
			ActivityCompat.requestPermissions(this,
					new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
					100);
		}
	}
}
