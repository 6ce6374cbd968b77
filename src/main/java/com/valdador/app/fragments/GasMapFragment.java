package com.valdador.app.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdador.R;
import com.valdador.app.activities.FavoriteStationsListActivity;
import com.valdador.app.activities.GasStationDiscountActivity;
import com.valdador.app.activities.PrincipalActivity;
import com.valdador.app.activities.PromotionsListActivity;
import com.valdador.app.activities.SearchAddressActivity;
import com.valdador.app.activities.StationsListActivity;
import com.valdador.app.analytics.DialogUtils;
import com.valdador.app.analytics.AnalyticsTracker;
import com.valdador.app.analytics.LocationHelper;
import com.valdador.app.analytics.MapMarkerFactory;
import com.valdador.app.custommodel.AddressSearchResultDTO;
import com.valdador.app.dialogs.FavoriteNameDialog;
import com.valdador.app.managers.AdsPreferences;
import com.valdador.app.managers.AppStatusHelper;
import com.valdador.app.managers.GasStationsLogic;
import com.valdador.app.managers.PromotionSettings;
import com.valdador.app.managers.RouteRenderer;
import com.valdador.app.managers.SetupManager;
import com.valdador.app.managers.UserPreferences;
import com.valdador.app.views.ExLabel;
import com.valdador.app.views.ExText;
import com.valdador.app.views.GasStationDetailView;
import com.valdador.app.views.RouteHeaderView;
import com.valdador.datasource.cache.Strategy;
import com.valdador.domain.callback.Callback;
import com.valdador.domain.entities.GasStationDTO;
import com.valdador.domain.entities.GasStationsInRouteEntity;
import com.valdador.domain.entities.MarkerInfo;
import com.valdador.domain.entities.PromotionAnDTO;
import com.valdador.domain.entities.base.ValdadorDTOBundle;
import com.valdador.domain.usecases.gasStations.GetNearGasStationsUseCase;
import com.valdador.domain.usecases.processedGasStations.SaveProcessedGasStationsUseCase;
import com.valdador.domain.usecases.processedGasStations.UpdateProcessedGasStationsUseCase;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.config.LocationAccuracy;
import io.nlopez.smartlocation.location.config.LocationParams;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragmento principal para el Nuevo Mapa
 * Clase donde se implementa todo el código referente al mapa
 */
public class GasMapFragment extends Fragment implements View.OnTouchListener {

    /**
     * Null until onMapReady runs; every method that touches the map checks it first, because the
     * map arrives asynchronously from getMapAsync.
     */
    private SupportMapFragment mapFragment;
    private GoogleMap googleMap;
    private List<GasStationDTO> gasStations = new ArrayList<>();
    /**
     * Starts false so the first camera change after a reset only arms the "this area" button; see
     * updateThisAreaButton.
     */
    private Boolean showThisAreaButton = false;
    /**
     * True while the detail content is collapsed. hideMapControls sets it false and
     * showMapControls sets it back to true.
     */
    private Boolean detailHidden = true;
    /**
     * While true, centerOnMarker pans to the selected marker. Set false when the user picks a
     * point or a searched address, and true again when a station fetch answers.
     */
    private Boolean followUserLocation = true;
    private AddressSearchResultDTO origin;
    private AddressSearchResultDTO destination;
    /**
     * Set true by loadRoute and false by fetchNearbyStations. isRouteMode() reads the route
     * header's visibility instead, and the two can differ until a fetch or route load starts.
     */
    private boolean inRouteMode;
    private List<PromotionAnDTO> promotions = new ArrayList<>();
    private List<GasStationDTO> promoBadgeList = new ArrayList<>();
    private AddressSearchResultDTO lastSearchAddress = new AddressSearchResultDTO();

    private SmartLocation locationClient;
    private LocationSource.OnLocationChangedListener locationListener;

    /**
     * The point that stations were last fetched or reloaded around. Null means no fetch has
     * happened yet, and onLocationUpdate uses that to run its first-fix setup.
     */
    private Location lastLocation = null;
    private Location currentLocation = null;
    private boolean locationReady = false;

    /**
     * -1 means not set. Any value >= 0 is passed to setMapType in onMapReady.
     */
    private int mapType = -1;

    /**
     * Maps station markers to their station. Markers not in this map (the user marker, the
     * searched-point marker and route markers) are not stations, and onMarkerSelected treats them
     * that way.
     */
    private Map<Marker, GasStationDTO> markerStations = new HashMap<>();
    private MarkerInfo selectedMarker = null;
    private MarkerInfo userMarker = null;
    private GasStationDTO pendingStation;

    @BindView(R.id.mapLocationButton)
    ImageButton mapLocationButton;
    @BindView(R.id.mapThisAreaButton)
    ExLabel mapThisAreaButton;
    @BindView(R.id.mapSearchbar)
    LinearLayout mapSearchbar;
    @BindView(R.id.mapSearchbarInput)
    ExText mapSearchbarInput;
    @BindView(R.id.mapSearchbarListButton)
    ImageView mapSearchbarListButton;
    @BindView(R.id.mapSearchbarFavoritesButton)
    ImageView mapSearchbarFavoritesButton;
    @BindView(R.id.mapSearchbarPromoButton)
    ImageView mapSearchbarPromoButton;
    @BindView(R.id.mapSearchbarPromoBadge)
    ExLabel mapSearchbarPromoBadge;
    @BindView(R.id.loadingView)
    View loadingView;
    @BindView(R.id.routeButton)
    ImageButton routeButton;
    @BindView(R.id.menuButton)
    ImageButton menuButton;
    @BindView(R.id.routeHeaderView)
    RouteHeaderView routeHeaderView;
    @BindView(R.id.gasStationDetailView)
    GasStationDetailView gasStationDetailView;
    @BindView(R.id.app_status_icon)
    ImageView appStatusIcon;

    /**
     * Raw Y of the last ACTION_DOWN on the detail header, kept between touch events.
     */
    private int touchStartY;

    /**
     * Método que borra el mapa
     */
    private void clearMap() {
        // The marker map is cleared together with the map, so it never holds entries for markers
        // that were removed.
        if (googleMap != null) {
            googleMap.clear();
            markerStations.clear();
        }
    }

    /**
     * Método que se llama cuando se comienza el mapa
     */
    @Override
    public void onStart() {
        super.onStart();

        checkNetwork();
        updateAppStatus();
    }

    /**
     * Método que se llama cuando se sigue con el mapa
     */
    @Override
    public void onResume() {
        super.onResume();
        // Location updates are restarted without the enable prompt. locationReady becomes true
        // only once onLocationUpdate has run.
        if (!locationReady) {
            enableMyLocation(false);
        }
    }

    /**
     * Método que se llama cuando se pausa el mapa
     */
    @Override
    public void onPause() {
        // Updates are stopped whenever a client was started, even before the first fix.
        // stopLocationUpdates also clears locationReady, so the next onResume starts them again.
        if (locationClient != null) {
            stopLocationUpdates();
        }
        super.onPause();
    }

    /**
     * Método para activar la localización
     */
    private void enableMyLocation(boolean resolve) {
        // Nothing is set up when checkPlayServices fails, and the map gets no listeners in that
        // case.
        if (LocationHelper.checkPlayServices(getActivity())) {
            // Only onMapReady passes true, so the user is prompted at most when the map first
            // loads and not on every resume.
            if (resolve) {
                LocationHelper.promptEnableLocation(getActivity());
            }
            setupMapListeners();
            startLocationUpdates();
            updateMapPadding();
        }
    }

    /**
     * Método que establece los distintos listeners necesarios para el mapa
     */
    private void setupMapListeners() {
        if(mapFragment != null && googleMap != null) {
            boolean canAccessLocation = true;
            // Location counts as granted only when both permissions are granted. The fine
            // permission is checked only from SDK 23.
            if (Build.VERSION.SDK_INT >= 23 &&
                    ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                canAccessLocation = false;
            }
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                canAccessLocation = false;
            }
            googleMap.setMyLocationEnabled(canAccessLocation);

            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            googleMap.getUiSettings().setMapToolbarEnabled(false);

            googleMap.setOnCameraChangeListener(cameraPosition -> {
                onCameraChanged(cameraPosition);
            });

            googleMap.setOnMarkerClickListener(marker -> {
                return onMarkerClick(marker);
            });

            googleMap.setOnMapClickListener(latLng -> {
                onMapClick(latLng);
            });

            googleMap.setOnMapLongClickListener(latLng -> {
                onMapLongClick(latLng);
            });
        }
    }

    /**
     * Método que se llama cuando se  hacer clic en el mapa
     * @param latLng coordenadas donde se ha hecho clic
     */
    private void onMapClick(LatLng latLng) {
        // The map can deliver clicks after isAdded() turns false. This guard applies to every map
        // callback below.
        if (isAdded()) {
            Location location = new Location("");
            // A tapped point becomes the new search centre. Selection and the detail panel are
            // dropped first, so the refreshed markers start with nothing selected.
            followUserLocation = false;
            dismissStationDetailInternal();
            if (googleMap != null) {
                location.setLatitude(latLng.latitude);
                location.setLongitude(latLng.longitude);

                updateNearbyStations(location);
                setDestinationFromLocation(location);
            }
        }
    }

    /**
     * Método que se llama cuando se hace un clic mantenido en el mapa
     * @param latLng coordenadas del clic mantenido
     */
    private void onMapLongClick(LatLng latLng) {
        if (isAdded()) {
            dismissStationDetail();
        }
    }

    /**
     * Método que se llama cuando se hace clic en un marcador del mapa
     * @param marker marcador pulsado
     * @return falso si no se usa el listener, true en caso contrario
     */
    private boolean onMarkerClick(Marker marker) {
        if (isAdded()) {
            onMarkerSelected(marker);
        }
        // Returning false lets the map also run its default marker handling on top of the
        // selection logic here.
        return false;
    }

    /**
     * Método que gestiona la selección de un marcador del mapa
     * @param marker marcador seleccionado
     */
    private void onMarkerSelected(Marker marker) {
        // Taps on markers that are not stations fall through to marker.showInfoWindow().
        if (markerStations.get(marker) != null) {
            // A first tap selects the marker and shows the header only.
            if (selectedMarker == null) {
                selectedMarker = new MarkerInfo();
                selectedMarker.setMarker(marker);
                selectedMarker.setGasStationDTO(markerStations.get(marker));
                showGasStationHeader();
                AnalyticsTracker.logGasStationDetail(true,
                        markerStations.get(selectedMarker.getMarker()).getInternalEESSID(), currentLocation);
            } else if (selectedMarker.getMarker().getId().equals(marker.getId())) {
                // A repeat tap on the selected marker cycles the panel: hidden shows the header,
                // header shows the content, content hides everything.
                if (!gasStationDetailView.isHeaderShown() && !gasStationDetailView.isContentShown()) {
                    // After a promotion was opened from the panel, the selection is rebuilt around
                    // this marker before the header is shown again.
                    if (gasStationDetailView.isPromotionClicked()) {
                        gasStationDetailView.setPromotionClicked(false);
                        dismissStationDetailInternal();
                        selectedMarker = new MarkerInfo();
                        selectedMarker.setMarker(marker);
                        selectedMarker.setGasStationDTO(markerStations.get(marker));
                    }
                    showGasStationHeader();
                    AnalyticsTracker.logGasStationDetail(true,
                            markerStations.get(selectedMarker.getMarker()).getInternalEESSID(), currentLocation);
                } else if (gasStationDetailView.isHeaderShown() && !gasStationDetailView.isContentShown()) {
                    gasStationDetailView.updateDetailContentWithoutHidingMap();
                    showGasStationContent();
                    AnalyticsTracker.logGasStationDetailExtended(
                            markerStations.get(selectedMarker.getMarker()).getInternalEESSID(), currentLocation);
                } else {
                    dismissStationDetailInternal();
                }
            } else if (!selectedMarker.getMarker().getId().equals(marker.getId())) {
                dismissStationDetailInternal();
                selectedMarker = new MarkerInfo();
                selectedMarker.setMarker(marker);
                selectedMarker.setGasStationDTO(markerStations.get(marker));
                showGasStationHeader();
                AnalyticsTracker.logGasStationDetail(true,
                        markerStations.get(selectedMarker.getMarker()).getInternalEESSID(), currentLocation);
            }
            // Runs on every branch, so the header always shows the station that selectedMarker now
            // holds.
            populateStationHeader();
        } else if (marker != null) {
            marker.showInfoWindow();
        }
    }

    /**
     * Método para activar las peticiones de localización
     */
    private void startLocationUpdates() {
        // Does nothing before the map exists. onMapReady calls enableMyLocation again once it
        // does.
        if (googleMap != null) {
            setupLocationRequest();
            try {
                // The map's my-location layer gets fixes only through locationListener.
                // onLocationUpdate forwards each fix to it while the map holds the source active.
                googleMap.setLocationSource(new LocationSource() {
                    @Override
                    public void activate(LocationSource.OnLocationChangedListener listener) {
                        locationListener = listener;
                    }

                    @Override
                    public void deactivate() {
                        locationListener = null;
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    /**
     * Método para configurar la localización
     */
    private void setupLocationRequest() {
        LocationAccuracy priority = LocationAccuracy.HIGH;
        LocationParams.Builder locationRequest = new LocationParams.Builder();
        locationRequest.setAccuracy(priority);
        locationRequest.setDistance(0.0F);
        locationRequest.setInterval(5000L);

        FragmentActivity activity = getActivity();
        // A new client is built and subscribed on each call, with every update routed to
        // onLocationUpdate.
        if (activity != null && isAdded()) {
            locationClient = SmartLocation.with(activity);
            SmartLocation.LocationControl client = locationClient.location();
            client.config(locationRequest.build());
            client.start(location -> {
                onLocationUpdate(location);
            });
        }
    }

    /**
     * Método para parar las peticiones de localización
     */
    private void stopLocationUpdates() {
        locationReady = false;
        // locationClient is assigned only in setupLocationRequest.
        locationClient.location().stop();
    }

    /**
     * Método que se llama cuando se actualiza la localización
     * @param location nueva localización
     */
    private void onLocationUpdate(Location location) {
        if (isAdded()) {
            if (locationListener != null) {
                locationListener.onLocationChanged(location);
            }

            currentLocation = location;

            // The route origin defaults to "my location" only when no origin has been chosen.
            if (origin == null) {
                setOrigin(locationToAddress(location));
            }

            // First-fix setup. It centres the camera, fetches stations and adds the marker.
            // updateNearbyStations sets lastLocation, so this block runs once per session.
            if (lastLocation == null) {
                moveCameraToLocation(location);
                updateNearbyStations(location);
            }

            moveUserMarker(currentLocation);

            // The city is logged only when a non-empty locality is resolved.
            String city = LocationHelper.getLocality(getActivity(), location);
            if (city != null && !city.equals("")) {
                // Log city
                AnalyticsTracker.logCityChange(city);
            }

            // Set last, once a fix has been handled; onPause's stop clears it again.
            locationReady = true;
        }
    }

    /**
     * Método que mueve la cámara a un punto dado por parámetro
     * @param location localización hacia la que se mueve la cámara
     */
    private void moveCameraToLocation(Location location) {
        if (location != null && mapFragment != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            if (googleMap != null) {
                // Zoom outside 13..18 first animates a pan. After the animation, onFinish() sets zoom 15,
                // and onCancel() does nothing. Inside that range the camera only pans and keeps the
                // user's zoom.
                float zoom = googleMap.getCameraPosition().zoom;
                if (zoom < 13 || zoom > 18) {
                    googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng), new GoogleMap.CancelableCallback() {
                        @Override
                        public void onFinish() {
                            googleMap.animateCamera(CameraUpdateFactory.zoomTo(15));
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                } else {
                    googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                }
            }

            // The user marker is created on the first call and only moved after that.
            if (userMarker == null) {
                userMarker = new MarkerInfo();
                userMarker.setMarker(addUserLocationMarker(location));
            } else {
                moveUserMarker(location);
            }
        }
    }

    /**
     * Método para añadir un marcador en una posición dada por un parámetro
     * @param location localización donde añadir el marcador
     * @return marcador añadido
     */
    private Marker addUserLocationMarker(Location location) {
        if (location != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // Icons are cached in GasStationsLogic under the drawable id as a string, so every
            // marker of the same kind shares one descriptor.
            String key = String.valueOf(R.drawable.location);
            BitmapDescriptor iconMarker = GasStationsLogic.getInstance().getCachedMarker(key);
            if (iconMarker == null) {
                iconMarker = BitmapDescriptorFactory.fromResource(R.drawable.location);
                GasStationsLogic.getInstance().cacheMarker(key, iconMarker);
            }

            MarkerOptions options = new MarkerOptions();
            options.position(latLng);
            options.icon(iconMarker);

            // The marker title is the resolved address when one is found; otherwise the marker has
            // no title.
            if (isAdded()) {
                Spannable address = LocationHelper.getAddressSpannable(getActivity(), location);
                if (address != null) {
                    options.title(address.toString());
                }
            }

            if (googleMap != null) {
                return googleMap.addMarker(options);
            }
        }

        // Null when the location is null or the map is not ready.
        return null;
    }

    /**
     * Método para mueve un marcador en una posición dada
     * @param location localización a la que se mueve el marcador
     */
    private void moveUserMarker(Location location) {
        // Without a user marker, or without a fix, this does nothing.
        if (userMarker != null && location != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            Marker marker = userMarker.getMarker();
            marker.setPosition(latLng);
        }
    }

    /**
     * Método para añadir un marcador en una posición dada por un parámetro
     * @param location localización donde añadir el marcador
     */
    private void addLocationMarker(Location location) {
        // The marker for a tapped or searched point. It is not added to markerStations, so tapping
        // it never opens station detail. The map must be ready when this is called.
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        String key = String.valueOf(R.drawable.map_poi_but);
        BitmapDescriptor iconMarker = GasStationsLogic.getInstance().getCachedMarker(key);
        if (iconMarker == null) {
            iconMarker = BitmapDescriptorFactory.fromResource(R.drawable.map_poi_but);
            GasStationsLogic.getInstance().cacheMarker(key, iconMarker);
        }

        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        options.icon(iconMarker);

        if (isAdded()) {
            Spannable address = LocationHelper.getAddressSpannable(getActivity(), location);
            if (address != null) {
                options.title(address.toString());
            }
        }

        googleMap.addMarker(options);
    }

    /**
     * Método que cambia la visibilidad de los botones virtuales
     */
    private void updateThisAreaButton() {
        // In route mode the button is always hidden.
        if (isRouteMode()) {
            mapThisAreaButton.setVisibility(View.GONE);
        } else if (showThisAreaButton) {
            mapThisAreaButton.setVisibility(View.VISIBLE);
        } else {
            // The first camera change after fitBounds or showGasStationContent (which set the flag
            // false) keeps the button hidden and arms it. The next change shows it, so the camera
            // move made by the app itself does not reveal it.
            mapThisAreaButton.setVisibility(View.GONE);
            showThisAreaButton = true;
        }
    }

    /**
     * Método para mostrar la vista del cargador
     */
    private void showLoading() {
        if (isAdded()) {
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Método para ocultar la vista del cargador
     */
    private void hideLoading() {
        if (isAdded()) {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Método que actualiza los botones del mapa cuando cambia la cámara
     * @param cameraPosition última posición de cámara
     */
    private void onCameraChanged(CameraPosition cameraPosition) {
        if (isAdded()) {
            updateThisAreaButton();
            updateLocationButton();
        }
    }

    /**
     * Método para mostrar las localizaciones donde la cámara hace zoom
     * @param bounds ruta dentro del mapa donde moverse
     */
    private void fitBounds(LatLngBounds bounds) {
        // All padding is in pixels. The bottom edge reserves the logo area and the menu button,
        // plus the station header when it is visible. The top edge reserves the route header in
        // route mode and the search bar otherwise.
        if (googleMap != null && getActivity() != null && isAdded()) {
            final int MIN_PADDING = getResources().getDimensionPixelSize(R.dimen.map_min_padding);

            int bottomPadding = getResources().getDimensionPixelSize(R.dimen.map_extra_padding_google_logo);
            bottomPadding += menuButton.getHeight();
            if (gasStationDetailView.gasStationInfoHeader.getVisibility() == View.VISIBLE) {
                bottomPadding += gasStationDetailView.gasStationInfoHeader.getHeight();
            }
            int topPadding = inRouteMode ? routeHeaderView.getHeight() : mapSearchbar.getHeight();

            googleMap.setPadding(0, topPadding, 0, bottomPadding);
            // newLatLngBounds throws IllegalStateException before the map view has been laid out.
            // The error is logged and the camera stays where it was.
            try {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, MIN_PADDING));
            } catch (IllegalStateException e) {
                Log.e("Error", e.toString());
            }

            // Hides the button and disarms it, so the camera change caused by this fit does not
            // show it.
            mapThisAreaButton.setVisibility(View.GONE);
            showThisAreaButton = false;
        }
    }

    /**
     * Método para actualizar los iconos del mapa con los últimos cambios
     * @param stations the stations the LoadStationsTask prepared (a later fetch may already have replaced gasStations)
     */
    private void refreshMapMarkers(List<GasStationDTO> stations) {
        if (googleMap != null) {
            // In route mode the map is not cleared, so the polyline and route markers drawn by
            // loadRoute stay on it.
            if (!inRouteMode) {
                markerStations.clear();
                googleMap.clear();
            }

            // The user marker is added again after the clear and kept, so later fixes move it.
            Marker userLocationMarker = addUserLocationMarker(currentLocation);
            if (userMarker != null && userLocationMarker != null) {
                userMarker.setMarker(userLocationMarker);
            }

            if (isAdded()) {
                // The searched-point marker is drawn only when the stations were fetched around a
                // searched point (made with an empty provider), never around one of the user's fixes.
                if (lastLocation != null && "".equals(lastLocation.getProvider())) {
                    addLocationMarker(lastLocation);
                }
            }

            // Markers arrive through callbacks from loadStationMarker, possibly after the sort
            // below has started.
            for (GasStationDTO station : stations) {
                loadStationMarker(station);
            }

            enableSearchbarButtons();

            // The sort ends by selecting pendingStation or fitting the nearest stations; see
            // SortStationsByDistanceTask.onPostExecute.
            SortStationsByDistanceTask task = new SortStationsByDistanceTask();
            task.execute();
        }
    }

    /**
     * Método para habilitar los botones en la barra virtual
     */
    private void enableSearchbarButtons() {
        if (isAdded()) {
            // The buttons can be unbound while the view is being torn down, so all three are
            // checked first.
            if (mapSearchbarListButton != null &&
                    mapSearchbarFavoritesButton != null &&
                    mapSearchbarPromoButton != null) {

                mapSearchbarListButton.setEnabled(true);
                mapSearchbarFavoritesButton.setEnabled(true);
                mapSearchbarPromoButton.setEnabled(true);
            }
        }
    }

    /**
     * Método para habilitar el botón de favoritos en la barra virtual
     */
    private void enableFavoritesButton() {
        mapSearchbarFavoritesButton.setEnabled(true);
    }

    /**
     * Método para aplicar las promociones de una gasolinera si estas sufren cambios
     */
    private void applyPromotions() {
        // The badge counts the stations that have a matching promotion. LoadStationsTask then
        // rebuilds the markers so they show the promotions.
        promoBadgeList = PromotionSettings.getInstance().attachPromotions(gasStations, promotions);
        updatePromoBadge();
        new LoadStationsTask(this, gasStations).execute();
    }

    /**
     * Método que borra las gasolineras almacenadas
     */
    private void clearSavedStations() {
        SaveProcessedGasStationsUseCase useCase = new SaveProcessedGasStationsUseCase(getActivity());
        // Stored stations are cleared when a search or route returns no stations, so stale entries
        // are not shown later.
        useCase.clearAllGasStations(null);
    }

    /**
     * Método que convierte la localización dada por parámetro a un objeto de tipo dirección
     * @param location localización que se va a convertir
     * @return dirección obtenida a partir de la localización
     */
    private AddressSearchResultDTO locationToAddress(Location location) {
        AddressSearchResultDTO dirAction = new AddressSearchResultDTO();
        dirAction.setLatitude(location.getLatitude());
        dirAction.setLongitude(location.getLongitude());
        // The coordinates are labelled with the "my location" string instead of a geocoded
        // address.
        dirAction.setAddress(getString(R.string.route_my_location));
        return dirAction;
    }

    /**
     * Método que cambia el estado de detailHidden y elimina las opciones del mapa
     */
    private void hideMapControls() {
        mapLocationButton.setVisibility(View.GONE);
        mapThisAreaButton.setVisibility(View.GONE);
        mapSearchbar.setVisibility(View.GONE);
        menuButton.setVisibility(View.GONE);
        appStatusIcon.setVisibility(View.GONE);
        // The UI settings of the map are switched off while the detail content covers the map.
        if (googleMap != null && googleMap.getUiSettings() != null) {
            googleMap.getUiSettings().setAllGesturesEnabled(false);
        }
        detailHidden = false;

    }

    /**
     * Método que muestra las opciones del mapa
     */
    private void showMapControls() {
        mapLocationButton.setVisibility(View.VISIBLE);
        mapThisAreaButton.setVisibility(View.VISIBLE);
        // The search bar comes back only when the route header is hidden; in route mode the route
        // header takes its place.
        mapSearchbar.setVisibility(routeHeaderView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        menuButton.setVisibility(View.VISIBLE);
        updateAppStatus();
        if (googleMap != null && googleMap.getUiSettings() != null) {
            googleMap.getUiSettings().setAllGesturesEnabled(true);
        }
        detailHidden = true;
    }

    /**
     * Método que actualiza el estado de la aplicación
     */
    public void updateAppStatus() {
        if (isAdded()) {
            // The callback runs after the fetch finishes, when the view may be gone, so isAdded() and
            // the icon are checked again.
            AppStatusHelper.fetchRemoteConfig(getActivity(), new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    if (isAdded() && appStatusIcon != null) {
                        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
                        int statusId = (int) remoteConfig.getDouble("status_id_android");
                        // The status icon is visible only when the remote value
                        // "status_id_android" equals 2.
                        appStatusIcon.setVisibility(statusId == 2 ? View.VISIBLE : View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Método para volver al la localización actual
     */
    @OnClick(R.id.mapLocationButton)
    void mapLocationButtonClicked() {
        // Reads the client's latest known location. Nothing moves when no fix exists yet, but the
        // tap is still logged.
        Location location = SmartLocation.with(getActivity()).location().getLastLocation();
        if (location != null) {
            moveCameraToLocation(location);
            selectedMarker = null;
            if (origin == null) {
                setOrigin(locationToAddress(location));
            }
        }
        AnalyticsTracker.logCurrentLocationSearch();
    }

    /**
     * Método que se llama cuando se hace clic en "esta área" en el mapa
     */
    @OnClick(R.id.mapThisAreaButton)
    void mapThisAreaButtonClicked() {
        // The route is left first, so the search below runs in normal mode.
        if (isRouteMode()) {
            resetToMainMode(false);
        }

        Location location = new Location("");
        followUserLocation = false;
        dismissStationDetailInternal();
        if (googleMap != null) {
            // The current camera target is used as the centre of the new search.
            location.setLatitude(googleMap.getCameraPosition().target.latitude);
            location.setLongitude(googleMap.getCameraPosition().target.longitude);

            updateNearbyStations(location);
            setDestinationFromLocation(location);
        }

        AnalyticsTracker.logSearchAreaShown();
    }

    /**
     * Mñetodo que se llama cuando se hace clic en la dirección del mapa
     */
    @OnClick(R.id.mapSearchbarInput)
    void mapSearchbarInputClicked() {
        openAddressSearch(2000, lastSearchAddress);
    }

    /**
     * Método que muestra en la barra de búsqueda el texto de la dirección dada
     * @param address dirección que se va a mostrar a partir de ahora
     */
    private void showAddress(AddressSearchResultDTO address) {
        // Fallback order: "main, secondary", then main text alone, then the full address, then an
        // empty bar. Example: main "Main St" with secondary "Springfield" shows "Main St,
        // Springfield".
        String addressString = "";

        if (address != null) {
            if (!TextUtils.isEmpty(address.getMainText()) && !TextUtils.isEmpty(address.getSecondaryText())) {
                addressString = address.getMainText() + ", " + address.getSecondaryText();
            } else if (!TextUtils.isEmpty(address.getMainText())) {
                addressString = address.getMainText();
            } else if (!TextUtils.isEmpty(address.getAddress())) {
                addressString = address.getAddress();
            }
        }

        mapSearchbarInput.setText(addressString);
    }

    /**
     * Método que se llama cuando se hace clic en el botón de listado de gasolineras en la barra virtual
     */
    @OnClick(R.id.mapSearchbarListButton)
    void mapSearchbarListButtonClicked() {
        openStationsList();
    }

    /**
     * Método para abrir el listado de gasolineras
     */
    private void openStationsList() {
        if (isAdded()) {
            // Request code 302. Its result selects the returned station in onActivityResult.
            Intent intent = new Intent(getActivity(), StationsListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(intent, 302);
            AnalyticsTracker.logListViewShown(currentLocation);
        }
    }

    /**
     * Método que se llama cuando se hace clic en el botón de favoritos de la barra virtual
     */
    @OnClick(R.id.mapSearchbarFavoritesButton)
    void mapSearchbarFavoritesButtonClicked() {
        if (isAdded()) {
            // With no stations loaded, a warning dialog is shown instead of the favourites list.
            if (!gasStations.isEmpty()) {
                Intent intent = new Intent(getActivity(), FavoriteStationsListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityForResult(intent, 300);

                AnalyticsTracker.logFavoriteStationsListShown();
            } else {
                AlertDialog noStationsAlert = new AlertDialog.Builder(getActivity(), R.style.DialogTheme)
                        .setTitle(R.string.warning)
                        .setMessage(R.string.main_favorites_alert_location_disabled)
                        .setPositiveButton(R.string.accept, null)
                        .create();
                noStationsAlert.show();
            }
        }
    }

    /**
     * Método que se llama cuando se hace clic en el botón de promociones de la barra virtual
     */
    @OnClick(R.id.mapSearchbarPromoButton)
    void mapSearchbarPromoButtonClicked() {
        if (isAdded()) {
            Intent intent = new Intent(getActivity(), PromotionsListActivity.class);
            // The promotions list receives the point stations were last fetched around, which is
            // null before the first fetch.
            intent.putExtra("lastProcessedLocationExtra", lastLocation);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(intent, 301);
        }
    }

    /**
     * Método que se llama cuando se hace clic en la información de la gasolinera
     */
    @OnClick(R.id.gasStationInfoContentAddress)
    void gasStationInfoContentAddressClicked() {
        dismissStationDetailInternal();
        showGasStationHeader();
        // Assumes a marker is selected; the content address can only be tapped while a station's
        // detail is shown.
        GasStationDTO station = markerStations.get(selectedMarker.getMarker());
        if (station != null) {
            //Log Gas Station
            AnalyticsTracker.logGasStationMapShown(station.getInternalEESSID(), currentLocation);
        }
    }

    /**
     * Método que se llama cuando se hace clic en el botón de menú
     */
    @OnClick(R.id.menuButton)
    void menuButtonClicked() {
        ((PrincipalActivity) getActivity()).toggleDrawer();
    }

    /**
     * Método que se llama cuando se hace clic en el botón de rutas
     */
    @OnClick(R.id.routeButton)
    void routeButtonClicked() {
        // Steps through what is missing: destination first (2002), then origin (2001), and only
        // with both set does it draw the route.
        if (destination == null) {
            if (isAdded()) {
                openAddressSearch(2002, lastSearchAddress);
            }
        } else if (origin == null) {
            if (isAdded()) {
                openAddressSearch(2001, null);
            }
        } else {
            showRouteHeader();
            refreshRoute();
        }

        AnalyticsTracker.logRoutesMapShown();
    }

    /**
     * Método para mostrar el encabezado de rutas
     */
    private void showRouteHeader() {
        // Clears the station markers so the route view starts from an empty map.
        clearMap();
        mapSearchbar.setVisibility(View.GONE);
        routeButton.setVisibility(View.GONE);
        routeHeaderView.setVisibility(View.VISIBLE);
    }

    /**
     * Método para cargar la ruta
     */
    private void refreshRoute() {
        updateRouteHeader();
        loadRoute();
    }

    /**
     * Método para actualizar el encabezado de la ruta
     */
    private void updateRouteHeader() {
        routeHeaderView.setOrigin(origin);
        routeHeaderView.setDestination(destination);
    }

    /**
     * Método para actualizar el icono de una ubicación
     */
    private void updateLocationButton() {
        if (SmartLocation.with(getActivity()) != null) {
            // A local that hides the field of the same name; it holds the client's latest fix.
            Location currentLocation = SmartLocation.with(getActivity()).location().getLastLocation();

            if (currentLocation != null && googleMap != null) {
                Location cameraLocation = new Location("");
                cameraLocation.setLatitude(googleMap.getCameraPosition().target.latitude);
                cameraLocation.setLongitude(googleMap.getCameraPosition().target.longitude);

                // Under 10 metres between the fix and the camera target counts as "on my
                // location". Example: a 6 m gap shows the "on" icon, and 25 m shows "off".
                if (currentLocation.distanceTo(cameraLocation) < 10) {
                    mapLocationButton.setImageResource(R.drawable.map_location_ic_on);
                } else {
                    mapLocationButton.setImageResource(R.drawable.map_location_ic_off);
                }
            }
        }
    }

    /**
     * Método para establecer un nuevo origen para una ruta
     * @param origin origen que se va a establecer
     */
    private void setOrigin(AddressSearchResultDTO origin) {
        // Null is allowed. The header is updated either way, and the route is redrawn only in
        // route mode with a destination present.
        this.origin = origin;
        updateRouteHeader();

        if (isRouteMode() && destination != null) {
            refreshRoute();
        }
    }

    /**
     * Método que actualiza el destino de la ruta
     * @param destination destino que se va a actualizar
     */
    private void setDestination(AddressSearchResultDTO destination) {
        this.destination = destination;
        updateRouteHeader();

        if (isRouteMode() && origin != null) {
            refreshRoute();
        }

        // The route button icon depends only on whether a destination exists.
        if (this.destination == null) {
            routeButton.setImageResource(R.drawable.go_icn);
        } else {
            routeButton.setImageResource(R.drawable.route_icn);
        }
    }

    /**
     * Método para interactuar con la vista del detalle de la gasolinera para añadirlo a los favoritos
     */
    private void populateStationHeader() {
        // selectedMarker must not be null here. Every caller sets it just before.
        final GasStationDTO station = markerStations.get(selectedMarker.getMarker());
        if (station != null) {
            gasStationDetailView.populateHeaderView(station, new GasStationDetailView.GasStationDetailListener() {
                @Override
                public void onAddFavorite() {
                    if (isAdded()) {
                        FavoriteNameDialog editNameDialog = FavoriteNameDialog
                                .newInstance(gasStationDetailView.getGasStationDTO().getName());
                        editNameDialog.setListener(new FavoriteNameDialog.FavoriteNameListener() {

                            @Override
                            public void onNameEntered(String name) {
                                // Empty names are ignored, so a station can't be stored with a
                                // blank name.
                                if (!TextUtils.isEmpty(name)) {
                                    GasStationDTO gasStationDTO = gasStationDetailView.getGasStationDTO();
                                    gasStationDTO.setName(name);
                                    if (isAdded()) {
                                        UpdateProcessedGasStationsUseCase useCase =
                                                new UpdateProcessedGasStationsUseCase(getActivity());
                                        useCase.updateGasStationName(gasStationDTO, null);
                                    }
                                }
                            }

                            @Override
                            public void onDismissed() {
                                GasStationDTO gasStationDTO = gasStationDetailView.getGasStationDTO();
                                // The station is added to the stored favourites only when absent.
                                // Adding a favourite may then offer the rate-app prompt.
                                GasStationsLogic.getInstance().addStationIfAbsent(getContext(), gasStationDTO);
                                gasStationDetailView.updateGasStationName(gasStationDTO);
                                // Log Favorite
                                AnalyticsTracker.logFavoriteGasStation(gasStationDTO.getInternalEESSID());
                                com.valdador.app.managers.AnalyticsTracker.getInstance(getContext()).onFavoritesUsed();
                            }
                        });
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        // The dialog is shown only when the host returns a fragment manager.
                        if (fragmentManager != null) {
                            editNameDialog.show(fragmentManager, "edit_favorite");
                        }
                    }
                }

                @Override
                public void onDiscountsClick() {
                    if (isAdded() && getActivity() != null) {
                        Intent intent = new Intent(getActivity(), GasStationDiscountActivity.class);
                        // Request code 1000. Its result comes back through
                        // updateDiscountedStation.
                        intent.putExtra("gasStationExtra", station);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivityForResult(intent, 1000);
                    }
                }

                @Override
                public void onPromosShowMoreClicked(ArrayList<GasStationDTO> promosGasStations) {
                    if (isAdded()) {
                        Intent intent = new Intent(getActivity(), PromotionsListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putParcelableArrayListExtra("gas_stations_filter_extra", promosGasStations);
                        startActivityForResult(intent, 301);
                    }
                }
            });
        }
    }

    /**
     * Método que actualiza las opciones de búsqueda
     * @param searching boolean que indica si hay una búsqueda de gasolineras en curso
     */
    private void disableSearchbarButtons(boolean searching) {
        if (isAdded()) {
            if (mapSearchbarListButton != null &&
                    mapSearchbarFavoritesButton != null &&
                    mapSearchbarPromoButton != null) {

                // List and promo stay disabled until results arrive. Favourites stays usable only
                // when searching is false.
                mapSearchbarListButton.setEnabled(false);
                mapSearchbarFavoritesButton.setEnabled(!searching);
                mapSearchbarPromoButton.setEnabled(false);
            }
        }
    }

    /**
     * Método para cargar un marcador de gasolinera
     * @param station gasolinera con información para el marcador
     */
    private void loadStationMarker(GasStationDTO station) {
        // The two callbacks are separate. onMarkerCreated adds a new marker, and onMarkerComposed
        // swaps the icon of the marker already added for this station.
        GasStationsLogic.getInstance().loadMapMarker(getActivity(), station, true, new GasStationsLogic.MarkerLoadListener() {
            @Override
            public void onMarkerCreated(BitmapDescriptor iconMarker) {
                if (iconMarker != null) {
                    addStationMarker(iconMarker, station);
                }
            }

            @Override
            public void onMarkerComposed(BitmapDescriptor iconMarker) {
                if (iconMarker != null) {
                    refreshMarkerIcon(iconMarker, station);
                }
            }
        });
    }

    /**
     * Método para añadir un marcador de una gasolinera
     * @param iconMarker icono del marcador de la gasolinera
     * @param station gasolinera con los datos del marcador
     */
    private void addStationMarker(BitmapDescriptor iconMarker, GasStationDTO station) {
        // Stations without coordinates get no marker and so can't be selected on the map.
        if (station.getLatitude() != null && station.getLongitude() != null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.icon(iconMarker);
            markerOptions.position(new LatLng(station.getLatitude(), station.getLongitude()));
            Marker marker = googleMap.addMarker(markerOptions);
            markerStations.put(marker, station);
            // A marker re-added after a refresh takes over the selection when it shows the
            // selected station.
            selectMarker(marker);
        }
    }

    /**
     * Método para actualizar el icono de una gasolinera
     * @param iconMarker icono con el que actualizar el marcador
     * @param station gasolinera con los datos para actualizar el marcador
     */
    private void refreshMarkerIcon(BitmapDescriptor iconMarker, GasStationDTO station) {
        for (Map.Entry<Marker, GasStationDTO> entry : markerStations.entrySet()) {
            // Matched by reference, so this only finds the marker added for this same DTO
            // instance.
            if (entry.getValue() == station) {
                Marker marker = entry.getKey();
                marker.setIcon(iconMarker);
                selectMarker(marker);
                break;
            }
        }
    }

    /**
     * Método para selecciona un marcador
     * @param marker marcador seleccionado
     */
    private void selectMarker(Marker marker) {
        // Refreshes replace Marker objects. This rebinds selectedMarker to the new marker for the
        // same internal ID, and refreshes the header when it is open, so the header and the
        // selected icon follow the station.
        if (selectedMarker != null) {
            GasStationDTO station = markerStations.get(marker);
            ValdadorDTOBundle.BaseGasStationDTO gasStation = selectedMarker.getGasStationDTO();
            if (gasStation != null && gasStation.getInternalEESSID() != null &&
                    station != null && station.getInternalEESSID() != null) {

                if (gasStation.getInternalEESSID().equals(station.getInternalEESSID())) {
                    selectedMarker = new MarkerInfo();
                    selectedMarker.setMarker(marker);
                    selectedMarker.setGasStationDTO(station);

                    if (gasStationDetailView.isHeaderShown()) {
                        populateStationHeader();
                    }
                }
            }
        }
    }

    /**
     * Método que actualiza las promociones de una determinada gasolinera
     * @param station datos con los que actualizar el marcador de la gasolinera
     */
    private void updateDiscountedStation(GasStationDTO station) {
        for (Map.Entry<Marker, GasStationDTO> entry : markerStations.entrySet()) {
            // Every marker for the same station ID gets the new discount, including duplicates.
            // The stored copy is then updated and the markers are rebuilt.
            if (entry.getValue().getGasStationID().equals(station.getGasStationID())) {
                GasStationDTO stationEntry = entry.getValue();
                stationEntry.specificDiscount = station.specificDiscount;
                stationEntry.isSpecificPercentDiscount = station.isSpecificPercentDiscount;
            }
        }

        if (isAdded()) {
            GasStationsLogic.getInstance().addStoredStation(getContext(), station);
            reloadStations();
            // The caller has already set pendingStation, so it is selected again once the reload
            // has finished its sort.
            selectStation(station);
        }
    }

    /**
     * Método para seleccionar una nueva gasolinera
     * @param station nueva gasolinera a seleccionar
     */
    void selectStation(GasStationDTO station) {
        // Stops at the first marker whose internal ID matches. A null station, or one with no
        // marker, changes nothing.
        for (Map.Entry<Marker, GasStationDTO> entry : markerStations.entrySet()) {
            Marker marker = entry.getKey();
            ValdadorDTOBundle.BaseGasStationDTO entryStation = entry.getValue();

            if (station != null &&
                    station.getInternalEESSID().equals(entryStation.getInternalEESSID())) {

                dismissStationDetailInternal();

                selectedMarker = new MarkerInfo();
                selectedMarker.setMarker(marker);
                selectedMarker.setGasStationDTO(markerStations.get(marker));
                showGasStationHeader();

                populateStationHeader();

                AnalyticsTracker.logGasStationDetail(false, entryStation.getInternalEESSID(), currentLocation);

                break;
            }
        }
    }

    /**
     * Método que recarca un marcador en el centro del mapa
     * @param marker marcador a recargar
     */
    private void centerOnMarker(Marker marker) {
        if (marker != null && googleMap != null) {
            // Pans only while following is on, so the camera stays put after the user has picked a
            // point by hand.
            if (followUserLocation) {
                googleMap.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
            }
        }
    }

    /**
     * Método que actualiza la vista de información tras un gesto
     * @param view vista en la que se está realizando el gesto
     * @param motionEvent gesto táctil en la pantalla
     * @return boolean que confirma si se ha actualizado la vista
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int touchY = (int) motionEvent.getRawY();
        // Positive when the finger moved up, because raw Y grows downward. Example: down at 800
        // and up at 650 gives delta 150, which counts as a swipe up.
        int delta = touchStartY - touchY;

        if (view == gasStationDetailView.gasStationInfoHeader) {
            int action = motionEvent.getAction();

            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    view.setPressed(true);
                    touchStartY = touchY;
                    break;
                case MotionEvent.ACTION_UP:
                    view.setPressed(false);
                    // Moves under 10 px count as a tap.
                    if (Math.abs(delta) < 10) {
                        onHeaderTouchUp();
                    } else {
                        // A swipe up on an open panel grows the content to the full screen height.
                        // Any other swipe toggles the panel as a tap does.
                        if (gasStationDetailView.isContentShown() && isSwipeUp(delta)) {
                            int screenHeight = getActivity().getResources().getDisplayMetrics().heightPixels;
                            gasStationDetailView.updateDetailContentHeight(screenHeight);
                        } else {
                            onHeaderTouchUp();
                        }
                    }
                    break;
            }
        }

        // Always consumes the event, so the header gets no click handling from the view itself.
        return true;
    }

    /**
     * Método que cuenta y actualiza las promociones que quedan para mostrar
     */
    private void updatePromoBadge() {
        if (isAdded() && mapSearchbarPromoBadge != null) {
            // The badge shows the count, for example "3", and is hidden when the count is 0.
            if (promoBadgeList.size() > 0) {
                mapSearchbarPromoBadge.setVisibility(View.VISIBLE);
                mapSearchbarPromoBadge.setText(String.valueOf(promoBadgeList.size()));
            } else {
                mapSearchbarPromoBadge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Método que se llama cuando se toca la vista de información del área
     */
    void onHeaderTouchUp() {
        if (gasStationDetailView.isContentShown()) {
            // Content marked shown but with zero height is re-expanded instead of collapsed.
            if (gasStationDetailView.gasStationInfoContent.getHeight() > 0) {
                dismissStationDetailInternal();
                showGasStationHeader();
            } else {
                gasStationDetailView.updateDetailContentWithoutHidingMap();
                showGasStationContent();
            }
        } else {
            gasStationDetailView.updateDetailContentWithoutHidingMap();
            showGasStationContent();

            if (selectedMarker != null) {
                GasStationDTO station = markerStations.get(selectedMarker.getMarker());
                if (station != null) {
                    AnalyticsTracker.logGasStationDetailExtended(station.getInternalEESSID(), currentLocation);
                }
            }
        }
    }

    /**
     * Método que muestra el área donde está la gasolinera
     */
    private void showGasStationHeader() {
        refreshSelectedMarkerIcon(true);
        gasStationDetailView.showGasStationInfoHeader();
        showMapControls();
        updateMapPadding();
    }

    /**
     * Método que muestra el contenido del área de información de una gasolinera
     */
    private void showGasStationContent() {
        gasStationDetailView.showGasStationInfoContent();
        showThisAreaButton = false;
        hideMapControls();
        updateMapPadding();
    }

    /**
     * Método con el que se evita superposición de los elementos en el mapa
     */
    private void updateMapPadding() {
        // Posted 100 ms later rather than run at once. The header visibility and height used below
        // are read after the caller's show and hide calls have been applied.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && isAdded()) {
                    int bottomPadding = getResources().getDimensionPixelSize(R.dimen.map_extra_padding_google_logo);

                    if (googleMap != null) {
                        if (detailHidden) {
                            if (selectedMarker != null) {
                                centerOnMarker(selectedMarker.getMarker());
                            }

                            // Detail collapsed: only a small extra margin above the bottom edge.
                            bottomPadding += getResources().getDimensionPixelSize(R.dimen.map_min_padding_bottom);
                        } else {
                            if (selectedMarker != null) {
                                centerOnMarker(selectedMarker.getMarker());
                            }

                            // Detail expanded: the padding covers all but the minimum visible
                            // strip. Example: a 1920 px screen with a 400 px minimum adds 1520 px.
                            bottomPadding += getResources().getDisplayMetrics().heightPixels -
                                    getResources().getDimensionPixelSize(R.dimen.map_min_visible_height);
                        }

                        if (gasStationDetailView.gasStationInfoHeader.getVisibility() == View.VISIBLE) {
                            bottomPadding += gasStationDetailView.gasStationInfoHeader.getHeight();
                        }

                        // With the content closed, top and bottom get equal padding, so the
                        // visible centre stays at the screen centre. With the content open, the
                        // top is 0 and the map's centre moves into the strip above the panel.
                        googleMap.setPadding(0, gasStationDetailView.isContentShown() ? 0 : bottomPadding, 0, bottomPadding);
                    }
                }
            }
        }, 100);
    }

    /**
     * Método que oculta el detalle de la gasolinera y muestra las opciones del mapa
     */
    private void dismissStationDetailInternal() {
        // Unlike dismissStationDetail, this always shows the map controls again.
        refreshSelectedMarkerIcon(false);
        gasStationDetailView.hideGasStationInfo();
        showMapControls();
        updateMapPadding();
    }

    /**
     * Método que refresca los iconos cuando se elimina de selecionado un marcador
     * @param isSelected boolean que indica si se selecciona el marcador
     */
    private void refreshSelectedMarkerIcon(boolean isSelected) {
        if (selectedMarker != null) {
            GasStationDTO station = markerStations.get(selectedMarker.getMarker());
            if (station != null) {
                // createMarker receives the inverted flag.
                BitmapDescriptor iconMarker = MapMarkerFactory.createMarker(getActivity(), station, !isSelected);
                if (iconMarker != null) {
                    selectedMarker.getMarker().setIcon(iconMarker);
                }
            }
        }
    }

    /**
     * Método que oculta el detalle de la gasolinera y muestra las opciones del mapa si estaban ocultas
     */
    private void dismissStationDetail() {
        refreshSelectedMarkerIcon(false);
        gasStationDetailView.hideGasStationInfo();
        // Controls are shown again only when the content had hidden them.
        if (!detailHidden) {
            showMapControls();
        }
        updateMapPadding();
    }

    /**
     * Método que conmprueba si la acción del usuario ha sido subir o bajar entre detalles del mapa
     * @param yDelta longitud del movimiento con la mano
     * @return boolean indicando el estado de la vista
     */
    private boolean isSwipeUp(int yDelta) {
        return yDelta > 0;
    }

    /**
     * Método que oculta el anuncio del detalle de la gasolinera
     */
    public void hideAd() {
        if (isAdded()) {
            gasStationDetailView.hideAd();
        }
    }

    /**
     * Método que guarda el valor dado y lo aplica al mapa si ya está cargado
     * @param type valor que se aplica al mapa
     */
    public void setMapType(int type) {
        // Stored even before the map exists, so onMapReady can apply it.
        mapType = type;
        if (googleMap != null) {
            googleMap.setMapType(type);
        }
    }

    /**
     * Método que indica si la aplicación está en modo ruta
     * @return boolean con el estado de la aplicación
     */
    public boolean isRouteMode() {
        return routeHeaderView.getVisibility() == View.VISIBLE;
    }

    /**
     * Método que se llama cuando vuelve de otra vista
     * @param requestCode código recibido para identificar el fragmento
     * @param resultCode código con el resultado de la vuelta
     * @param data información recibida entre el fragmento y la vista
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 301 || requestCode == 302) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Request codes 301 and 302 come from the promotions and station lists. A null
                // result selects nothing.
                GasStationDTO result = (GasStationDTO) data.getExtras().get("result");
                if (data.getExtras().get("addressPromotionClicked") != null) {
                    boolean promotionClicked = (boolean) data.getExtras().get("addressPromotionClicked");
                    gasStationDetailView.setPromotionClicked(promotionClicked);
                }

                selectStation(result);
            }
        } else if (requestCode == 300) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                // The reload answers asynchronously and replaces the markers, so the returned
                // station is kept in pendingStation and selected after the reload's sort.
                if (data.getExtras().get("reloadGasStationsFromServer") != null &&
                        ((boolean) data.getExtras().get("reloadGasStationsFromServer"))) {

                    GasStationDTO station = (GasStationDTO) data.getExtras().get("result");
                    if (station != null) {
                        pendingStation = station;
                    }
                    reloadNearbyStations();
                }

                if (data.getExtras().get("reloadGasStations") != null &&
                        ((boolean) data.getExtras().get("reloadGasStations"))) {

                    GasStationDTO station = (GasStationDTO) data.getExtras().get("result");
                    if (station != null) {
                        pendingStation = station;
                    }
                    reloadStations();
                }

                // With no reload pending, the returned station is selected right away on the
                // current markers.
                if (pendingStation == null) {
                    GasStationDTO result = (GasStationDTO) data.getExtras().get("result");
                    if (result != null) {
                        selectStation(result);
                    }
                }
            }
        } else if (requestCode == 2002) {
            if (data != null && data.getExtras() != null && data.hasExtra("result")) {
                // lastSearchAddress is replaced even when the search was cancelled, and the map
                // changes only on RESULT_OK.
                lastSearchAddress = (AddressSearchResultDTO) data.getExtras().get("result");
                if (resultCode == Activity.RESULT_OK) {
                    showAddress(lastSearchAddress);
                    showRouteHeader();
                    setDestination(lastSearchAddress);
                }
            }
        } else if (requestCode == 2001) {
            if (data != null && data.getExtras() != null && data.hasExtra("result")) {
                lastSearchAddress = (AddressSearchResultDTO) data.getExtras().get("result");
                if (resultCode == Activity.RESULT_OK) {
                    showRouteHeader();
                    setOrigin(lastSearchAddress);
                }
            }
        } else if (requestCode == 2000) {
            if (data != null && data.getExtras() != null && data.hasExtra("result")) {
                // A cancelled search still updates the
                // bar when the address text changed. When the new address has no latitude, it also
                // clears the destination.
                if (resultCode == Activity.RESULT_CANCELED && data.getExtras() != null && data.hasExtra("result")) {
                    AddressSearchResultDTO addressSearchResultDTO = (AddressSearchResultDTO) data.getExtras().get("result");
                    if (!addressSearchResultDTO.getAddress().equals(lastSearchAddress.getAddress())) {
                        lastSearchAddress = addressSearchResultDTO;
                        showAddress(lastSearchAddress);

                        if (lastSearchAddress.getLatitude() == null) {
                            setDestination(null);
                        }
                    }
                } else if (resultCode == Activity.RESULT_OK && data.getExtras() != null && data.hasExtra("result")) {
                    lastSearchAddress = (AddressSearchResultDTO) data.getExtras().get("result");
                    showAddress(lastSearchAddress);

                    setDestination(lastSearchAddress);

                    // The map moves to the searched address only when it has coordinates;
                    // otherwise only the text and the destination change.
                    if (lastSearchAddress.getLatitude() != null && lastSearchAddress.getLongitude() != null) {
                        followUserLocation = false;
                        Location location = new Location("");
                        location.setLatitude(lastSearchAddress.getLatitude());
                        location.setLongitude(lastSearchAddress.getLongitude());
                        updateNearbyStations(location);
                    }
                }
            }
        } else if (requestCode == 1000) {
            if (data != null && data.getExtras() != null && data.hasExtra("result")) {
                GasStationDTO discountedStation = (GasStationDTO) data.getExtras().get("result");
                if (discountedStation != null) {
                    // Set before the update so the reload triggered inside re-selects this
                    // station.
                    pendingStation = discountedStation;
                    updateDiscountedStation(discountedStation);
                }
            }
        }

        // super is called for every request code, including the handled ones.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Método que abre la pestaña de búsqueda de dirección
     * @param requestCode código identificador de la petición de acción
     * @param address dirección donde buscar
     */
    private void openAddressSearch(int requestCode, AddressSearchResultDTO address) {
        // Null before the first fix, and then the search screen gets no "my location" option.
        AddressSearchResultDTO currentAddress = null;
        if (currentLocation != null) {
            currentAddress = new AddressSearchResultDTO();
            currentAddress.setLatitude(currentLocation.getLatitude());
            currentAddress.setLongitude(currentLocation.getLongitude());
            currentAddress.setAddress(getString(R.string.route_my_location));
        }

        Intent intent = new Intent(getActivity(), SearchAddressActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("lastSearchPerformed", address);
        // The request code also goes in an extra, so the search screen knows which field it fills:
        // 2000 bar, 2001 origin, 2002 destination.
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("currentLocationAddress", currentAddress);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Método que gestiona la pulsación del botón atrás
     */
    public void onBackPressed() {
        // Back closes the station detail first, then leaves route mode, and only then finishes the
        // activity.
        if (gasStationDetailView.isHeaderShown()) {
            dismissStationDetailInternal();
        } else if (isRouteMode()) {
            resetToMainMode(true);
        } else if (isAdded()) {
            getActivity().finish();
        }
    }

    /**
     * Método que prepara las gasolineras para su uso en caché
     */
    private void restoreStationNames() {

        // Runs on the background thread of LoadStationsTask.
        GasStationsLogic.getInstance().restoreNames(getActivity(), gasStations);
    }

    /**
     * Método que guarda las gasolineras procesadas
     */
    private void saveStationsToCache() {
        SaveProcessedGasStationsUseCase useCase = new SaveProcessedGasStationsUseCase(getActivity());
        // Stores the current list, after LoadStationsTask has prepared it, on the main thread.
        useCase.insertGasStations(gasStations, null);
    }

    /**
     * Método que muestra las gasolineras cercanas a la localización actual
     * @param location localización donde mostrar las gasolineras
     */
    private void updateNearbyStations(Location location) {
        if (location == null || mapFragment == null) {
            return;
        }
        // Stored before the fetch, so reloadStations and the distance sort use this point even
        // while the request is still running.
        lastLocation = location;

        selectedMarker = null;

        // Uses the field rather than the header visibility to decide whether to leave route mode.
        if (inRouteMode) {
            resetToMainMode(false);
        }

        fetchNearbyStations(location);
    }

    /**
     * Método que comprueba la disponibilidad de la red
     */
    private void checkNetwork() {
        ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();

        // Only a dialog is shown; the fetch is still attempted later and reports its own error.
        if (activeNetwork == null || !activeNetwork.isConnectedOrConnecting()) {
            DialogUtils.createDialogBuilder(getActivity(), "",
                    getString(R.string.main_get_near_gas_stations_error), 0).show();
        }
    }

    /**
     * Método que muestra un error en caso de no ser encontrada ninguna gasolinera cercana
     */
    private void showNoResults() {
        hideLoading();
        clearMap();
        // Only favourites is re-enabled; list and promo stay disabled with no stations.
        DialogUtils.showActivityToast(getActivity(), getString(R.string.main_no_results_found));
        enableFavoritesButton();
    }

    /**
     * Método para restaurar el mapa partiendo de la localización actual
     */
    private void resetToMainMode(boolean keepRoute) {
        clearMap();
        gasStations = new ArrayList<>();
        disableSearchbarButtons(false);
        routeHeaderView.setVisibility(View.GONE);
        mapSearchbar.setVisibility(View.VISIBLE);
        routeButton.setVisibility(View.VISIBLE);

        // The origin is reset to "my location" when a fix exists and stays null otherwise. The
        // destination and the search text are cleared.
        setOrigin(null);

        if (currentLocation != null) {
            setOrigin(locationToAddress(currentLocation));
        }

        setDestination(null);

        showAddress(null);

        // The search centre wins over the current fix, so the user returns to the area they last
        // searched.
        if (lastLocation != null) {
            fetchNearbyStations(lastLocation);
            setDestinationFromLocation(lastLocation);
        } else if (currentLocation != null) {
            fetchNearbyStations(currentLocation);
        }
    }

    /**
     * Método para mostrar las gasolineras cercanas a la localización dada
     * @param location localización donde mostrar gasolineras cercanas
     */
    private void fetchNearbyStations(Location location) {
        // Without selected networks nothing is fetched, no loading view is shown and the buttons
        // are left as they are.
        if (UserPreferences.getInstance().hasSelectedNetworks(getActivity())) {
            disableSearchbarButtons(true);
            showLoading();
            inRouteMode = false;

            // Always fetched without cache. Null coordinates are passed on when no location is
            // given.
            GetNearGasStationsUseCase useCase = new GetNearGasStationsUseCase(Strategy.NO_CACHE);
            Double latitude = null;
            Double longitude = null;
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
            useCase.getNearGasStations(
                    latitude,
                    longitude,
                    UserPreferences.getInstance().getMaxStations(getActivity()),
                    UserPreferences.getInstance().getNetworkIds(getActivity()),
                    GasStationsLogic.getInstance().getStationIds(getActivity()),
                    new Callback<List<GasStationDTO>>() {

                        @Override
                        public void onError(Throwable error) {
                            if (isAdded()) {
                                hideLoading();
                                followUserLocation = true;
                                AlertDialog.Builder alertDialogBuilder = DialogUtils.createDialogBuilder(getActivity(), "",
                                        getString(R.string.main_get_near_gas_stations_error), 0);
                                alertDialogBuilder.show();
                                enableFavoritesButton();
                                // On error, list and promo are enabled again only when stations
                                // from an earlier fetch are still present.
                                if (gasStations != null && gasStations.size() > 0) {
                                    enableSearchbarButtons();
                                }
                            }
                        }

                        @Override
                        public void onSuccess(List<GasStationDTO> result) {
                            // The answer is dropped when the fragment can no longer show it (isAdded()
                            // false or isRemoving() true).
                            if (isAdded() && !isRemoving()) {
                                if (result != null) {
                                    followUserLocation = true;
                                    // Distances are recomputed from the current fix, which can
                                    // differ from the searched point.
                                    gasStations = result;
                                    gasStations = GasStationsLogic.getInstance().updateDistances(gasStations, currentLocation);
                                    // A non-empty result continues through loadPromotions,
                                    // applyPromotions, LoadStationsTask, refreshMapMarkers and the
                                    // sort, which hides the loading view at the end.
                                    if (!gasStations.isEmpty()) {
                                        loadPromotions();
                                    } else {
                                        showNoResults();
                                        clearSavedStations();
                                    }

                                    AdsPreferences adsPreferences = AdsPreferences.getInstance(getActivity());
                                    // Saved favourites take their internal ids from these results
                                    // once. restoreInternalIds then sets the flag.
                                    if (adsPreferences != null && !adsPreferences.getFavoritesIdentifiersUpdated()) {
                                        GasStationsLogic.getInstance().restoreInternalIds(getActivity(), gasStations);
                                    }
                                } else {
                                    showNoResults();
                                }
                            }
                        }
                    });

            // Runs right after the request has been started, so any open detail closes while the
            // search is in progress.
            dismissStationDetail();
        } else {
            // On a first start the networks may still be on their way: asks again once saved.
            SetupManager.getInstance().runWhenNetworksSaved(() -> {
                if (isAdded()) {
                    fetchNearbyStations(location);
                }
            });
        }
    }

    /**
     * Método para cargar las promociones de una gasolinera
     */
    private void loadPromotions() {
        PromotionSettings.getInstance().fetchPromotions(new PromotionSettings.PromotionsCallback() {
            @Override
            public void onPromotionsLoaded(List<PromotionAnDTO> result) {
                if (isAdded()) {
                    promotions = new ArrayList<>(result);
                    // Kept in GasStationsLogic as well, so onPromotionsFailed can fall back to the
                    // last promotions that loaded.
                    GasStationsLogic.getInstance().promotions = new ArrayList<>(result);

                    applyPromotions();
                }
            }

            @Override
            public void onPromotionsFailed() {
                if (isAdded()) {
                    // Loading is hidden here because the fallback may be empty. Markers are still
                    // rebuilt with whatever was kept.
                    promotions = GasStationsLogic.getInstance().promotions;
                    applyPromotions();
                    hideLoading();
                }
            }
        });
    }

    /**
     * Método para reordenar el mapa
     */
    public void reloadStations() {
        // Reloads work on the stations already held. reloadNearbyStations asks the server again.
        if (isRouteMode()) {
            new LoadStationsTask(this, gasStations).execute();
        } else if (lastLocation != null) {
            reloadMarkers(lastLocation);
        }
    }

    /**
     * Método para recargar las posiciones de los marcadores
     * @param location nueva localización
     */
    private void reloadMarkers(Location location) {
        if (location == null || mapFragment == null) {
            return;
        }
        lastLocation = location;
        new LoadStationsTask(this, gasStations).execute();
    }

    /**
     * Método que recarga las gasolineras cercanas
     */
    public void reloadNearbyStations() {
        if (isRouteMode()) {
            loadRoute();
        } else if (lastLocation != null) {
            updateNearbyStations(lastLocation);
        }
    }

    /**
     * Método que configura la vista
     */
    private void setupViews() {
        mapFragment = ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map));
        // The map comes back later through onMapReady, and every map-dependent path waits on it.
        mapFragment.getMapAsync(map -> {
            onMapReady(map);
        });

        // Buttons stay disabled until the first result arrives.
        disableSearchbarButtons(false);

        gasStationDetailView.gasStationInfoHeader.setOnTouchListener(this);

        routeHeaderView.bind(null, null, new RouteHeaderView.RouteHeaderViewListener() {
            @Override
            public void onBackButtonPressed() {
                resetToMainMode(true);
            }

            @Override
            public void onOriginButtonPressed() {
                if (isAdded()) {
                    openAddressSearch(2001, origin);
                }
            }

            @Override
            public void onDestinationButtonPressed() {
                if (isAdded()) {
                    openAddressSearch(2002, destination);
                }
            }

            @Override
            public void onInvertRouteButtonPressed() {
                // Fields are swapped directly rather than through setOrigin/setDestination, so
                // refreshRoute runs at most once and the route button icon is not touched.
                AddressSearchResultDTO oldOrigin = origin;
                origin = destination;
                destination = oldOrigin;

                if (origin != null && destination != null) {
                    refreshRoute();
                } else {
                    updateRouteHeader();
                }
            }

            @Override
            public void onGasStationListButtonPressed() {
                openStationsList();
            }
        });
    }

    /**
     * Método que se llama cuando el mapa ha sido cargado
     * @param map objeto de tipo mapa obtenido de GoogleMaps
     */
    private void onMapReady(GoogleMap map) {
        googleMap = map;
        // Applies a setMapType call made before the map was ready.
        if (mapType >= 0) {
            googleMap.setMapType(mapType);
        }
        // A fixed fallback view is shown first, and the first location fix then moves the camera.
        moveCameraToDefault();
        enableMyLocation(true);
    }

    /**
     * Método que usa el punto por defecto cuando la localización no está activada
     */
    private void moveCameraToDefault() {
        // A fixed fallback point that is used until the first fix.
        Location location = new Location("");
        location.setLatitude(40.4167754);
        location.setLongitude(-3.7037902);
        if (mapFragment != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            if (googleMap != null) {
                googleMap.moveCamera(CameraUpdateFactory.zoomTo(5));
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            }
        }
    }

    /**
     * Método que recoge los datos del servicio de localización
     * @param location localización seleccionada
     */
    private void setDestinationFromLocation(Location location) {
        if (isAdded()) {
            // The point becomes the route destination, the search bar text and lastSearchAddress;
            // the origin is left alone.
            AddressSearchResultDTO dirAction = new AddressSearchResultDTO();
            Spannable address = LocationHelper.getAddressSpannable(getActivity(), location);
            // Without a resolved address the text is "lat, lng", for example "12.5, 7.25".
            dirAction.setAddress((address != null) ? address.toString() : (location.getLatitude() + ", " + location.getLongitude()));
            dirAction.setLatitude(location.getLatitude());
            dirAction.setLongitude(location.getLongitude());
            setDestination(dirAction);
            showAddress(dirAction);

            lastSearchAddress = dirAction;
        }
    }

    /**
     * Método que inicia las gasolineras cercanas y su información
     * @param savedInstanceState datos recogidos
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gas_map, container, false);
        ButterKnife.bind(this, rootView);
        // Needs the bindings from ButterKnife.bind, which setupViews uses.
        setupViews();

        return rootView;
    }

    /**
     * Método que dibuja una ruta en el mapa y ajusta la cámara a ella
     * @param directionsPoints puntos que forman la ruta
     */
    private void drawRoute(List<LatLng> directionsPoints) {
        // Nothing is drawn once isAdded() is false or before the map exists.
        if(googleMap == null || !isAdded()) return;
        PolylineOptions polyLineOptions = new PolylineOptions();
        polyLineOptions.color(ContextCompat.getColor(getActivity(), R.color.route_line_color));
        polyLineOptions.width(8);
        polyLineOptions.addAll(directionsPoints);
        googleMap.addPolyline(polyLineOptions);

        // LatLngBounds.Builder.build throws IllegalStateException when no point was included, so
        // directionsPoints needs at least one point.
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (LatLng point : directionsPoints) {
            bounds.include(point);
        }
        fitBounds(bounds.build());
    }

    /**
     * Método que cargá la ruta seleccionada por el usuario
     */
    private void loadRoute() {
        if (!isAdded()) return;
        showLoading();
        // Set before the route arrives; reloadNearbyStations and fitStationsInBounds read it.
        inRouteMode = true;

        RouteRenderer.render(getActivity(), origin, destination, routeHeaderView, new RouteRenderer.RouteListener() {
            @Override
            public void onRouteReady(GasStationsInRouteEntity stationsContainer, List<LatLng> directionsPoints,
                                     Location origin, Location destination) {

                Location centerLocation = null;
                // Distances are measured from the user's fix when there is one, and otherwise from
                // the route origin.
                if (currentLocation != null) {
                    centerLocation = currentLocation;
                } else if (origin != null) {
                    centerLocation = origin;
                }

                clearMap();
                gasStations = new ArrayList<>();
                gasStations.addAll(stationsContainer.getGasStationList());
                gasStations = GasStationsLogic.getInstance().updateDistances(gasStations, centerLocation);

                // An empty route result clears stored stations, while the route itself is still
                // drawn below.
                if (gasStations.size() > 0) {
                    loadPromotions();
                } else {
                    clearSavedStations();
                }

                drawRoute(directionsPoints);
                if (destination != null) {
                    String key = String.valueOf(R.drawable.map_poi_but);
                    BitmapDescriptor iconMarker = GasStationsLogic.getInstance().getCachedMarker(key);
                    if (iconMarker == null) {
                        iconMarker = BitmapDescriptorFactory.fromResource(R.drawable.map_poi_but);
                        GasStationsLogic.getInstance().cacheMarker(key, iconMarker);
                    }

                    // The title comes from the fragment's destination field, because the parameter
                    // of the same name is a plain Location.
                    RouteRenderer.addRouteMarker(iconMarker, destination, !TextUtils.isEmpty(GasMapFragment.this.destination.getAddress()) ?
                            GasMapFragment.this.destination.getAddress() : null, googleMap);
                }

                if (origin != null) {
                    // Compared by reference: the user icon is used only when the renderer passed
                    // back the current fix object.
                    if (origin == currentLocation) {
                        String key = String.valueOf(R.drawable.location);
                        BitmapDescriptor iconMarker = GasStationsLogic.getInstance().getCachedMarker(key);
                        if (iconMarker == null) {
                            iconMarker = BitmapDescriptorFactory.fromResource(R.drawable.location);
                            GasStationsLogic.getInstance().cacheMarker(key, iconMarker);
                        }

                        RouteRenderer.addRouteMarker(iconMarker, origin, !TextUtils.isEmpty(GasMapFragment.this.origin.getAddress()) ?
                                GasMapFragment.this.origin.getAddress() : null, googleMap);
                    } else {
                        String key = String.valueOf(R.drawable.map_poi_but);
                        BitmapDescriptor iconMarker = GasStationsLogic.getInstance().getCachedMarker(key);
                        if (iconMarker == null) {
                            iconMarker = BitmapDescriptorFactory.fromResource(R.drawable.map_poi_but);
                            GasStationsLogic.getInstance().cacheMarker(key, iconMarker);
                        }
                        RouteRenderer.addRouteMarker(iconMarker, origin, !TextUtils.isEmpty(GasMapFragment.this.origin.getAddress()) ?
                                GasMapFragment.this.origin.getAddress() : null, googleMap);
                    }
                }

                // Loading is hidden here even though promotion loading may still be running.
                hideLoading();
            }

            @Override
            public void onRouteError(int resource) {
                if (isAdded()) {
                    hideLoading();
                    AlertDialog.Builder alertDialogBuilder = DialogUtils.createDialogBuilder(getActivity(), "",
                            getString(resource), 0);
                    alertDialogBuilder.show();
                }
            }
        });
    }

    /**
     * Clase para ordenar las gasolineras por distancia
     */
    private class SortStationsByDistanceTask extends AsyncTask<Integer, Integer, Integer> {
        // Taken on the main thread when the task is made; a route result or a reset puts a new
        // list in gasStations rather than changing this one while it is sorted.
        private final List<GasStationDTO> stations = gasStations;

        @Override
        protected Integer doInBackground(Integer... integers) {
            // Sorts the stations in place by distance to lastLocation. Stations without
            // coordinates, or a missing lastLocation, compare as equal, so they keep no defined
            // position.
            Collections.sort(stations, new Comparator<GasStationDTO>() {
                @Override
                public int compare(GasStationDTO g1, GasStationDTO g2) {
                    if (g1.getLatitude() != null && g1.getLongitude() != null &&
                            g2.getLatitude() != null && g2.getLongitude() != null &&
                            lastLocation != null) {

                        Location loc1 = new Location("");
                        loc1.setLatitude(g1.getLatitude());
                        loc1.setLongitude(g1.getLongitude());
                        // distanceTo returns metres as a float; boxing to Double allows compareTo.
                        Double distanceToG1 = Float.valueOf(loc1.distanceTo(lastLocation)).doubleValue();

                        Location loc2 = new Location("");
                        loc2.setLatitude(g2.getLatitude());
                        loc2.setLongitude(g2.getLongitude());
                        Double distanceToG2 = Float.valueOf(loc2.distanceTo(lastLocation)).doubleValue();

                        return distanceToG1.compareTo(distanceToG2);
                    } else {
                        return 0;
                    }
                }

            });
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // A pending station from onActivityResult takes priority over fitting the view, and is
            // consumed once.
            if (pendingStation != null) {
                selectStation(pendingStation);
                pendingStation = null;
            } else {
                fitStationsInBounds();
            }
            hideLoading();
        }
    }

    /**
     * Método para representar las posiciones del mapa en determinadas localizaciones
     */
    private void fitStationsInBounds() {
        // Route mode keeps the camera that drawRoute fitted.
        if (inRouteMode) {
            return;
        }

        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        int visibleCount;

        try {
            // Fits at most 10 stations, and a non-numeric preference also gives 10. Example: "25"
            // becomes 10, and "5" with 3 stations becomes 3.
            visibleCount = Integer.parseInt(UserPreferences.getInstance().getMaxStations(getActivity()));
            if (visibleCount > Integer.parseInt("10")) {
                visibleCount = Integer.parseInt("10");
            }
        } catch (NumberFormatException exception) {
            visibleCount = Integer.parseInt("10");
        }

        if (googleMap == null || gasStations.isEmpty()) {
            return;
        }

        if (visibleCount > gasStations.size()) {
            visibleCount = gasStations.size();
        }

        boolean hasBounds = false;
        // The list is already sorted by distance, so this takes the nearest stations.
        for (GasStationDTO gasStation : gasStations.subList(0, visibleCount)) {
            if (gasStation.getLatitude() != null && gasStation.getLongitude() != null) {
                bounds.include(new LatLng(gasStation.getLatitude(), gasStation.getLongitude()));
                hasBounds = true;
            }
        }

        // Distances are recomputed from the current fix after the bounds were taken from the list
        // sorted around lastLocation.
        gasStations = GasStationsLogic.getInstance().updateDistances(gasStations, currentLocation);

        if (hasBounds) {
            fitBounds(bounds.build());
        }
    }

    /**
     * Clase que carga y procesa las gasolineras
     */
    private static class LoadStationsTask extends AsyncTask<Integer, Integer, Integer> {

        /**
         * The fragment is held weakly, so this task does not keep it reachable; each step checks
         * that it still exists.
         */
        private WeakReference<GasMapFragment> fragmentRef;
        private List<GasStationDTO> stations;

        public LoadStationsTask(GasMapFragment fragment, List<GasStationDTO> stations) {
            fragmentRef = new WeakReference<>(fragment);
            this.stations = stations;
        }

        @Override
        protected Integer doInBackground(Integer... integers) {
            // Runs off the main thread; work is skipped when the fragment is gone or isAdded() is false.
            if (fragmentRef != null && fragmentRef.get() != null && fragmentRef.get().isAdded()) {
                stations = GasStationsLogic.getInstance().prepareStations(fragmentRef.get().getActivity(), stations);
                fragmentRef.get().restoreStationNames();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loading view is shown only when it is not already visible.
            if (fragmentRef != null && fragmentRef.get() != null && !fragmentRef.get().loadingView.isShown()) {
                fragmentRef.get().showLoading();
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (fragmentRef != null && fragmentRef.get() != null) {
                // The cache is written before markers are rebuilt, and both run on the main thread
                // after the background preparation.
                fragmentRef.get().saveStationsToCache();
                fragmentRef.get().refreshMapMarkers(stations);
            }
        }
    }
}
