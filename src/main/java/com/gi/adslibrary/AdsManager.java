package com.gi.adslibrary;

import android.app.Activity;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gi.adslibrary.data.PublicityData;
import com.gi.adslibrary.data.banner.DefaultBannerConfig;
import com.gi.adslibrary.exception.ConfigAdsException;
import com.gi.adslibrary.manager.AdmobAdManager;
import com.gi.adslibrary.manager.AdmobMediationAdManager;
import com.gi.adslibrary.manager.ChartBoostAdManager;
import com.gi.adslibrary.parser.AdsParser;
import com.gi.adslibrary.remoteconfig.parser.ConfigParserAds;
import com.gi.adslibrary.util.InternetConnection;
import com.gi.adslibrary.util.RewardedVideoListener;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

public class AdsManager {
	// Observer
	public static String GAME_OBJECT_OBSERVER = "";

	// Bundle result
	public static final String RETRYTIME = "retry_time";
	
	// Result code | Bundle result key for callback
	public static final int RESULT_NOTHING = -1;	// problems 
	public static final int RESULT_INTERSTITIAL = 0; 
	public static final int RESULT_FRIEND_COLLECTION = 1337;

	// Result key for callback
	public static final String FRIEND_COLLECTION = "friend_collection";
	
	/* Default retry time */
	public static final int DEFAULT_RETRYTIME = 60000; //1000ms * 60s = 1 min
	
	/* Flag interstitial cached */
	public static boolean interstitialCached = false;
	public static boolean interstitialPlacementCached = false;

	/* Tag */
	private static final String TAG = AdsManager.class.getSimpleName();
	private static final String S3_ADSLIBRARY_BUCKET = "https://config.adslib.example/Android/config_"; //by default is for android
	
	/* Objetos Singleton */
	protected static AdsManager adsManager = null;
		
	/* Objeto Actividad Principal */
	protected Activity context;
	
	/* Layout donde se desplegara el banner */
	public ViewGroup layoutAdsGroup;

	/* Layout donde se desplegara el intersticial */
	protected ViewGroup layoutInterstitialGroup;
	
	/* Vistas de publicidad agregadas */
	ArrayList<View> adsViewList;

	/* Indicador para mostrar el banner temporal */
	private boolean showTemporary = true;
	
	/* Placement for Unity3D interstitials */
	private String placement;

	private RewardedVideoAd mRewardedVideoAd;

	/** Proveedor de publicidad actual */
	public PublicityData provider;

	private static final String APP_ID_VIDEO = "Rewarded-Video-AppId";
	private static final String AD_UNIT_ID_VIDEO = "Rewarded-Video-AdUnit";

	private RewardItem rewardItem;

	private View temporaryView;

	/**
	 * Constructor protegido del singleton
	 * */
	protected AdsManager() {

	}

	/**
	 * Método para compartir la instancias de la Clase
	 * 
	 * @return Objeto clase AdsManager
	 * */
	public static AdsManager shareAdsManager(){
		// The lazy creation is unsynchronized, so the first call should come from a single thread.
		// The cached flags are reset only when the instance is first created.
		if (adsManager == null) {
				adsManager = new AdsManager();
				AdsManager.interstitialCached = false;
				AdsManager.interstitialPlacementCached = false;
		}
		return adsManager;
	} // end shareAdsManager
	
	/**
	 * Hook for subclasses; this class always answers false.
	 */
	protected boolean hasAnotherProviders(PublicityData adsProvider) throws ConfigAdsException{
		return false;
	}
	
	/**
	 * Hook for subclasses; this class does nothing here. It is reached from
	 * showDefaultAdProviderForAWhile when the default provider is not ChartBoost.
	 */
	protected void showCustomDefaultAdProviderForAWhile(PublicityData currentProvider, PublicityData defaultProvider, long retryTime){}
	
	/**
	 * Runs the fetch on a background task so the network request never blocks the calling thread.
	 * Any failure, including a missing "ads" object, is only printed, leaving the parser with
	 * whatever configuration it already held.
	 */
	public void loadConfig(final Activity activity,final boolean amazonBuild){
		new AsyncTask<Void, Void, Void>(){
			@Override
			protected Void doInBackground(Void... params) {
				try{
					String packageName 			= activity.getPackageName();
					// The URL is the bucket prefix plus the package name, then "_amazon.json" or
					// ".json" and the adsversion resource as a query value, e.g. prefix +
					// "com.x.y" + ".json?version=" + adsversion.
					String configUrl = S3_ADSLIBRARY_BUCKET	+ packageName;
					if (amazonBuild){
						configUrl = configUrl + "_amazon.json?version=" + activity.getResources().getString(R.string.adsversion);
					}else{
						configUrl = configUrl + ".json?version=" + activity.getResources().getString(R.string.adsversion);
					}
					
					Log.i(TAG, "AdsLib Version " + activity.getResources().getString(R.string.adsversion));
					
					JSONObject jsonConfig		=  ConfigParserAds.shareConfigParser().loadConfigParserRequest(configUrl);
					JSONObject adsConfig = jsonConfig.getJSONObject("ads");
					AdsParser.shareAdsParser().loadAdsParser(adsConfig);
				}catch(Exception ex){
					ex.printStackTrace();
				}
				return null;
			}
		}.execute();
	}
	/** Metodo para Inicializar y mostrar Intersticiales desde Unity3D */
	public void configInterstitials(final Activity activity) {
		if (activity != null){
			// Interstitial setup touches views, so it is posted to the UI thread; a null activity
			// makes this a no-op.
			activity.runOnUiThread(new Runnable() {
				public void run() {
					/** Configurando Intersticiales */
					configInterstitials(activity, true);
				}
			});
		}//end if
	}

	/** Metodo para Inicializar y mostrar Intersticiales 
	 * desde Unity3D con Callback para indicar el resultado 
	 * en el mensaje SendMessage */
	public void configInterstitialsObserver(Activity context, String gameObjectObserver){
		GAME_OBJECT_OBSERVER = gameObjectObserver;
		configInterstitials(context);
	}

	/** 
	 * Metodo para Inicializar y mostrar Intersticiales
	 * 
	 * @param activity : Activity Actual
	 * @param adsEnabled : Habilitar o no el intersticial
	 * */
	public Integer configInterstitials(Activity activity, boolean adsEnabled) {		
		// Shows immediately, with no placement and no interstitial layout.
		return configInterstitials(activity, adsEnabled, true, null);
	}//end configInterstitials

	/** 
	 * Metodo para Inicializar y mostrar Intersticiales
	 * 
	 * @param activity : Activity Actual
	 * @param adsEnabled : Habilitar o no el intersticial
	 * @param showInterstitial : Mostrar o cachear el intersticial
	 * @param placementId para Unity3D
	 * */
	public Integer configInterstitials(Activity activity, boolean adsEnabled, boolean showInterstitial, String placementId) {
		return configInterstitials(activity, adsEnabled, showInterstitial, null, placementId);
	}

	/** Metodo para Inicializar y mostrar Intersticiales desde 
	 * Unity3D con callback para indicar el resultado
	 * 
	 * @param context : Activity Actual
	 * @param adsEnabled : Habilitar o no el intersticial
	 * @param showInterstitial : Mostrar o cachear el intersticial
	 * @param gameObjectObserver para el callback
	 * @return callback con el resultado
	 */
	public Integer configInterstitialsObserver(Activity context, boolean adsEnabled, boolean showInterstitial, String gameObjectObserver) {
		GAME_OBJECT_OBSERVER = gameObjectObserver;
		// Passes no placement, so the non-placement show and cache paths are used.
		return configInterstitials(context, adsEnabled, showInterstitial, null, null);
	}//END configInterstitialsObserver

	/** 
	 * Método para inicializar y mostrar un intersticial
	 * 
	 * @param activity : Activity Actual
	 * @param adsEnabled : Habilitar o no el intersticial
	 * @param showInterstitial : Mostrar o cachear el intersticial
	 * @param pLayoutInterstitialGroup : Layout del intersticial
	 * @param placementId para Unity3D
	 */
	public Integer configInterstitials(Activity activity, 
										boolean adsEnabled, 
										boolean showInterstitial, 
										ViewGroup pLayoutInterstitialGroup, 
										String placementId) { //Placement Unity3D Ads

		Integer result = RESULT_NOTHING;

		// These three fields are overwritten on every call and are read later by
		// setupProviderInterstitial, showInterstitial and the cached-placement methods, so a later
		// call with a null placementId switches those methods to the non-placement path.
		context = activity;
		placement = placementId;
		layoutInterstitialGroup = pLayoutInterstitialGroup;

		// With ads disabled or no connection the provider lookup is skipped and the result stays
		// -1, which still triggers the Unity failure message below.
		if (adsEnabled && 
			InternetConnection.checkConnection(this.context)) {
			try {
				PublicityData adsProviderInterstitial = AdsParser.shareAdsParser().getInterstitialPublisherByCountryIsoCode(false);
				if (adsProviderInterstitial != null){

					//1. 0 por default
					//2. -1 para controlar errores
					//3. 1337 para friend collection
					Integer id = adsProviderInterstitial.getId();

					// The provider id doubles as the result code: -1 and 1337 are returned as-is
					// without setting up or showing anything; any other id sets up and shows or
					// caches the interstitial and returns 0.
					switch (id.intValue()) {
						case RESULT_NOTHING : result = RESULT_NOTHING; break; //error
						case RESULT_FRIEND_COLLECTION : result = RESULT_FRIEND_COLLECTION; break; //case for friend_collection
						default: {
							this.setupProviderInterstitial(adsProviderInterstitial);
							this.showInterstitial(activity, adsProviderInterstitial, showInterstitial);
							result = RESULT_INTERSTITIAL; //interstitial, always 0
						}                        
					}//end switch
				}//end if adsprovider
			} catch (Exception e) {
				// Any exception from setup or show is reported as -1, the same code as a provider
				// whose id is -1.
				result = RESULT_NOTHING; //error only -1
				Log.e(TAG, "Error showing interstitial");
			}
		}
		Log.e(TAG, "Interstitial " + result);
		// Si no puede cargar un intersticial, envia un mensaje de error al SendMessage
		if(result == RESULT_NOTHING && !GAME_OBJECT_OBSERVER.equals("")){
			try {
				UnityPlayer.UnitySendMessage(GAME_OBJECT_OBSERVER, "OnCacheInterstitialFailed", "Interstitial failed to cache. Be sure to initialized AdsLib before caching an interstitial.");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}//end configInterstitials
	
	
	/** Metodo para Inicializar un Video desde Unity3D */
	public void configRewardedVideo(final Activity activity, String gameObjectObserver, RewardedVideoListener videoListener){
		AdsManager.GAME_OBJECT_OBSERVER = gameObjectObserver;
		// A null observer is stored as "" so the equals check in configInterstitials cannot throw.
		if (AdsManager.GAME_OBJECT_OBSERVER == null){
			AdsManager.GAME_OBJECT_OBSERVER = "";
		}

		// The rewarded video ad unit is read from the parameters of the current interstitial
		// provider; without that provider nothing is loaded and nothing is logged.
		PublicityData adsProviderInterstitial = AdsParser.shareAdsParser().getInterstitialPublisherByCountryIsoCode(false);
		if (adsProviderInterstitial != null){
			Map<String, String> parameters = adsProviderInterstitial.getParameters();
			if (parameters != null){
				if (parameters.containsKey(AD_UNIT_ID_VIDEO)){
					String ad_unit_id = parameters.get(AD_UNIT_ID_VIDEO);
					// An empty or null ad unit stops here before the ads SDK is initialized.
					if (ad_unit_id == null || ad_unit_id.equals("")){
						Log.d("Rewarded Video", "Error requesting video parameters");
						return;
					}
					MobileAds.initialize(activity, parameters.get(APP_ID_VIDEO));
					mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
					// A video that is already loaded is kept, so repeated calls do not request a
					// second one.
					if (mRewardedVideoAd != null && !mRewardedVideoAd.isLoaded()) { //load if not loaded
						if (videoListener != null){
							mRewardedVideoAd.setRewardedVideoAdListener(videoListener); //Use custom listener
						}else{
							mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoListener());
						}

						Bundle extras = new Bundle();
						// This flag is passed to the AdMob adapter as a network extra on the
						// request.
						extras.putBoolean("_noRefresh", true);

						mRewardedVideoAd.loadAd(ad_unit_id, new AdRequest.Builder()
								.addNetworkExtrasBundle(AdMobAdapter.class, extras)
								.build());
					}else{
						Log.d("Rewarded Video", "Video already cached");
					}

					return;
				}else{
					Log.d("Rewarded Video", "Error requesting video parameters");
					return;
				}
			}
			Log.d("Rewarded Video", "Error requesting video parameters");
		}
	}

	public void configRewardedVideo(final Activity activity, String gameObjectObserver){
		configRewardedVideo(activity, gameObjectObserver, null);
	}

	//In order to use SHOW you have to Consume the item
	public void showRewardedVideo(){
		// Calling show before the load finishes only logs; the caller has to retry later.
		if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()){
			mRewardedVideoAd.show();
		}else{
			Log.d("Rewarded Video", "Tried to show a video reward not ready yet");
		}
	}

	//After using show once you have to consume
	public RewardItem consumeReward(){
		// Returns a new object that reads type and amount from the stored item, then clears the
		// field, so each reward is handed out at most once and a second call returns null.
		RewardItem returnableItem = null;
		if (rewardItem != null){
			final RewardItem consumedItem = rewardItem;
			returnableItem = new RewardItem() {
				@Override
				public String getType() {
					return consumedItem.getType();
				}

				@Override
				public int getAmount() {
					return consumedItem.getAmount();
				}
			};
			rewardItem = null;
		}
		return returnableItem;
	}

	/**
	 * Método de configuración, muestra el intersticial dependiendo del proveedor
	 * @param activity : Activity Actual
	 * @param adsProviderInterstitial : Proveedor de publicidad
	 * @param showInterstitial : Indicador de mostrar o cachear el intersticial
	 * */
	private void showInterstitial(Activity activity, PublicityData adsProviderInterstitial, boolean showInterstitial) throws ConfigAdsException {
		if (adsProviderInterstitial != null) {
			this.provider = adsProviderInterstitial;

			try {
				// Names are matched case-insensitively, so the lowercase conversion does not
				// change the outcome.
				String providerName = adsProviderInterstitial.getName().toLowerCase();

				//Google AdMob Library
				if (providerName.equalsIgnoreCase(AdmobAdManager.getInstance().getInterstitialConfigTag())) {
					Log.d(TAG, "Publicidad seleccionada AdMobInterstitial");
					if (showInterstitial) {
						// showInterstitialPlacement or showInterstitial
						if(placement != null){
							AdmobAdManager.getInstance().showInterstitialPlacement();
						}else{
							AdmobAdManager.getInstance().showInterstitial();
						}
					} else {
						// cacheInterstitialPlacement or cacheInterstitial
						if (placement != null) {
							AdmobAdManager.getInstance().cacheInterstitialPlacement();
						} else {
							AdmobAdManager.getInstance().cacheInterstitial();
						}
					}
				
				//Google AdMob Mediation Library				
				}else if (providerName.equalsIgnoreCase(AdmobMediationAdManager.getInstance().getConfigTag()) && 
						adsProviderInterstitial.hasInterstitial() ) {					
					Log.d(TAG, "Publicidad seleccionada AdmobMediation con Interstitial");
					if (showInterstitial) {
						// showInterstitialPlacement or showInterstitial
						if (placement != null) {
							AdmobMediationAdManager.getInstance().showInterstitialPlacement();
						} else {
							AdmobMediationAdManager.getInstance().showInterstitial();
						}
					} else {
						// cacheInterstitialPlacement or cacheInterstitial
						if (placement != null) {
							AdmobMediationAdManager.getInstance().cacheInterstitialPlacement();
						} else {
							AdmobMediationAdManager.getInstance().cacheInterstitial();
						}
					}
				}				
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
		}
	}
	/** 
	 * Muestra el intersticial ya cacheado dependiendo del proveedor
	 * */
	public void showCachedInterstitial() {
		// The flag is cleared before the show is tried, so a failed show is not retried until
		// something sets the flag again.
		if (AdsManager.interstitialCached) {
			AdsManager.interstitialCached = false;
			PublicityData adsProviderInterstitial = AdsParser.shareAdsParser().getInterstitialPublisherByCountryIsoCode(false);
			if (adsProviderInterstitial != null) {
				this.provider = adsProviderInterstitial;
				try {
					String providerName = adsProviderInterstitial.getName().toLowerCase();
					
					if (providerName.equalsIgnoreCase(AdmobAdManager.getInstance().getInterstitialConfigTag())) {
						Log.d(TAG, "Publicidad seleccionada AdMobInterstitial Cacheada");						 
						AdmobAdManager.getInstance().showCachedInterstitial();
						
					}else if (providerName.equalsIgnoreCase(AdmobMediationAdManager.getInstance().getConfigTag()) &&
							adsProviderInterstitial.hasInterstitial()) {
						Log.d(TAG, "Publicidad seleccionada AdmobMediation con Interstitial Cacheada");
						AdmobMediationAdManager.getInstance().showCachedInterstitial();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** 
	 * Muestra el intersticial ya cacheado dependiendo del proveedor
	 * @param gameObjectObserver gameObject para el callback
	 * */
	public void showCachedInterstitialObserver(String gameObjectObserver) {
		if (AdsManager.interstitialCached) {
			// The observer changes only when a cached interstitial exists; otherwise the previous
			// observer stays in place.
			GAME_OBJECT_OBSERVER = gameObjectObserver;
			AdsManager.interstitialCached = false;
			PublicityData adsProviderInterstitial = AdsParser.shareAdsParser().getInterstitialPublisherByCountryIsoCode(false);
			if (adsProviderInterstitial != null) {
				this.provider = adsProviderInterstitial;
				try {
					String providerName = adsProviderInterstitial.getName().toLowerCase();
					if (providerName.equalsIgnoreCase(AdmobAdManager.getInstance().getInterstitialConfigTag())) {
						Log.d(TAG, "Publicidad seleccionada AdMobInterstitial Cacheada");						
						AdmobAdManager.getInstance().showCachedInterstitial();
					}else if (providerName.equalsIgnoreCase(AdmobMediationAdManager.getInstance().getConfigTag()) &&
							adsProviderInterstitial.hasInterstitial()) {
						Log.d(TAG, "Publicidad seleccionada AdmobMediation con Interstitial Cacheada");
						AdmobMediationAdManager.getInstance().showCachedInterstitial();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** 
	 * Muestra el intersticial con InterstititalPlacement
	 * ya cacheado dependiendo del proveedor
	 * */
	public void showCachedInterstitialPlacement() {
		if (AdsManager.interstitialPlacementCached) {
			AdsManager.interstitialPlacementCached = false;
			PublicityData adsProviderInterstitial = AdsParser.shareAdsParser().getInterstitialPublisherByCountryIsoCode(false);
			if (adsProviderInterstitial != null) {
				this.provider = adsProviderInterstitial;
				try {
					String providerName = adsProviderInterstitial.getName().toLowerCase();
	
					if (providerName.equalsIgnoreCase(AdmobAdManager.getInstance().getInterstitialConfigTag())) {
						Log.d(TAG, "Publicidad seleccionada AdMobInterstitial Cacheada");						
						
						AdmobAdManager.getInstance().showCachedInterstitialPlacement();
						
					}else if (providerName.equalsIgnoreCase(AdmobMediationAdManager.getInstance().getConfigTag()) &&
							adsProviderInterstitial.hasInterstitial()) {
						Log.d(TAG, "Publicidad seleccionada AdmobMediation con InterstitialPlacement Cacheada");						
						// If the last configInterstitials call had no placement, the flag has
						// already been cleared and nothing is shown.
						if(placement != null){
							AdmobMediationAdManager.getInstance().showCachedInterstitialPlacement();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/** 
	 * Muestra el intersticial ya cacheado dependiendo del proveedor
	 * con InterstititalPlacement y un gameObject para el callback
	 * */
	public void showCachedInterstitialPlacementObserver(String gameObjectObserver) {
		if (AdsManager.interstitialPlacementCached) {
			GAME_OBJECT_OBSERVER = gameObjectObserver;
			AdsManager.interstitialPlacementCached = false;
			PublicityData adsProviderInterstitial = AdsParser.shareAdsParser().getInterstitialPublisherByCountryIsoCode(false);
			if (adsProviderInterstitial != null) {
				this.provider = adsProviderInterstitial;
				try {
					String providerName = adsProviderInterstitial.getName().toLowerCase();

					if (providerName.equalsIgnoreCase(AdmobAdManager.getInstance().getInterstitialConfigTag())) {
						Log.d(TAG, "Publicidad seleccionada AdMobInterstitial Cacheada");						
						if(placement != null){
							AdmobAdManager.getInstance().showCachedInterstitialPlacement();
						}
					}else if (providerName.equalsIgnoreCase(AdmobMediationAdManager.getInstance().getConfigTag()) && 
							  adsProviderInterstitial.hasInterstitial()) {
						Log.d(TAG, "Publicidad seleccionada AdmobMediation con InterstitialPlacement Cacheada");
						if(placement != null){
							AdmobMediationAdManager.getInstance().showCachedInterstitialPlacement();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
	/** Método que configura los banners con el Layout librario de publicidad mostrandolo al fondo */
	public void configAds(Activity pContext, boolean adsEnabled) {
	    // Defaults the banner container to bottom and center.
	    configAds(pContext, adsEnabled, Gravity.BOTTOM|Gravity.CENTER);
	}//end configAds
	
	public void configAds(final Activity pContext, final boolean adsEnabled, final int gravity) {
		if (pContext != null){
			pContext.runOnUiThread(new Runnable() {
				public void run() {
					// Carga contenedor publicidad desde el Layout de la Librería
					Resources res = pContext.getResources();
					String packageName = pContext.getPackageName();
					try{
						ViewGroup rootView = (ViewGroup) pContext.getWindow().getDecorView().findViewById(android.R.id.content).getRootView();
						// The container is looked up by the resource name "layoutAdsGroup" in the
						// app's own package; if it is missing, the library's "ads_container"
						// layout is inflated and added on top of the root view.
						ViewGroup layoutAd = rootView.findViewById(res.getIdentifier("layoutAdsGroup","id", packageName) );
						if (layoutAd == null){
							ViewGroup wrapperContainer = (ViewGroup) pContext.getLayoutInflater().inflate(res.getIdentifier("ads_container","layout", packageName), null);
							LinearLayout contenedorPublicidadWrapper = wrapperContainer.findViewById(res.getIdentifier("layoutAdsGroup","id", packageName) );
							contenedorPublicidadWrapper.setGravity(gravity);
							contenedorPublicidadWrapper.setHorizontalGravity(Gravity.CENTER);
							rootView.addView(wrapperContainer);
							wrapperContainer.bringToFront();
							wrapperContainer.requestLayout();
							wrapperContainer.invalidate();
							layoutAd = contenedorPublicidadWrapper;
						}

						// Clearing the container first keeps banners from an earlier call from
						// stacking up.
						layoutAd.removeAllViews();
						layoutAd.setVisibility(View.VISIBLE);
						configAds(pContext, layoutAd, adsEnabled);
					}catch(Exception ex){
						ex.printStackTrace();
					}
				}
			});
		}
	}//end configAds

	/** Método que inicializa la publicidad
	 * 
	 * @param pContext : Activity Actual
	 * @param pLayoutPublicidad : ContainerLayout para los banners
	 * 
	 * */
	public void configAds(Activity pContext, View pLayoutPublicidad, boolean adsEnabled) {
		configAds(pContext, pLayoutPublicidad, adsEnabled, null);
	}

	public void configAds(Activity pContext, View pLayoutPublicidad, boolean adsEnabled, DefaultBannerConfig defaultBannerConfig) {
		try {
			/** Asignación de atributos */
			this.context 			= pContext;
			this.layoutAdsGroup		= (ViewGroup) pLayoutPublicidad;
			// The list is replaced on each call; setupProvider never adds to it, so the removal
			// loop below finds nothing to remove.
			this.adsViewList 		= new ArrayList<View>();

			// The temporary banner is set up before the provider check, so it appears even when
			// ads are disabled, unless removeTemporaryView has already been called.
			configDefaultBanner(pContext, defaultBannerConfig);

			/* Condición a partir de la Publicidad Activa o no */
			if (adsEnabled && InternetConnection.checkConnection(this.context)) {
				/** Initialize Ads **/

				// 1. Configurar el proveedor de banners
				PublicityData adsProvider = AdsParser.shareAdsParser().getBannerPublisherByCountryIsoCode(false);
				try {
					setupProvider(this.adsViewList, adsProvider);
				} catch (Exception e) {
					Log.e(TAG,"Error initializing ads, insert default");
					// Reintentar con el proveedor de banners
					Log.d(TAG, "Error -> Publicidad seleccionada AdWhirl");
					// The retry asks the parser for the default provider, and an exception here
					// falls through to the outer catch, which hides the container.
					adsProvider = AdsParser.shareAdsParser().getBannerPublisherByCountryIsoCode(true);
					setupProvider(this.adsViewList, adsProvider);
				}//end catch

				// 2. If view distinct to null remove all views
				if (this.layoutAdsGroup != null && adsViewList.size() > 0) {
					for (View view: adsViewList){
						this.layoutAdsGroup.removeView(view);
					}
				}
			} else {
				Log.e(TAG, "Ads disabled");
				if (this.layoutAdsGroup != null) {
					this.layoutAdsGroup.removeAllViews();
					this.layoutAdsGroup.setVisibility(View.GONE);
				}
			}

		} catch (Exception e) {
			Log.e(TAG, "Error initializing ads");
			ViewGroup layoutPublicidad = ( ViewGroup) pLayoutPublicidad;
			if (layoutPublicidad != null) {
				layoutPublicidad.removeAllViews();
				layoutPublicidad.setVisibility(View.GONE);
			}
		}
	}//end configAds

	/**
	 * Configurar el proveedor
	 * @param adsViewList
	 * @param adsProvider
	 * @throws ConfigAdsException 
	 */
	private void setupProvider(ArrayList<View> adsViewList, PublicityData adsProvider) throws ConfigAdsException {
		// A null provider or name does nothing, so a missing configuration leaves the container
		// empty without an error.
		if (adsProvider != null && adsProvider.getName() != null) {
			String providerName = adsProvider.getName().toLowerCase();

			if (providerName.equalsIgnoreCase(AdmobAdManager.getInstance().getConfigTag())) {
				AdmobAdManager.getInstance().setup(adsProvider, this.context, this.layoutAdsGroup);
				AdmobAdManager.getInstance().showBanner();

			} else if (providerName.equalsIgnoreCase(AdmobMediationAdManager.getInstance().getConfigTag())) {
				AdmobMediationAdManager.getInstance().setup(adsProvider, this.context, this.layoutAdsGroup, layoutInterstitialGroup);
				AdmobMediationAdManager.getInstance().showBanner();

			} 
	    }
    }//end setupProvider

	/**
	 * Configurar el proveedor de intersticiales
	 * @param adsProvider
	 * @throws ConfigAdsException 
	 */
	private void setupProviderInterstitial(PublicityData adsProvider) throws ConfigAdsException {
		if (adsProvider != null && adsProvider.getName() != null) {
			String providerName = adsProvider.getName().toLowerCase();

			if (providerName.equalsIgnoreCase(AdmobAdManager.getInstance().getInterstitialConfigTag())) {
				AdmobAdManager.getInstance().setupInterstitial(adsProvider, this.context); 

			} else if (providerName.equalsIgnoreCase(AdmobMediationAdManager.getInstance().getConfigTag())) {
				AdmobMediationAdManager.getInstance().setupInterstitial(adsProvider, this.context, this.layoutAdsGroup, layoutInterstitialGroup, placement);
	    	}
		}//end if
	}//end setupProviderInterstitial
	
    /** Toma el Servicio de Publicidad por Defecto
	 * 
	 * @param currentProvider : Proveedor actual
	 * @param retryTime : Tiempo de espera
	 * */
    public void showDefaultAdProviderForAWhile(PublicityData currentProvider,long retryTime) {
		/* Mostrando publicidad por defecto */
		showDefaultAdProvider();

		PublicityData defaultProvider = AdsParser.shareAdsParser().getBannerPublisherByCountryIsoCode(true);
		Log.d("ADS","ShowForAWhile "+retryTime);
		// The default banner is requested first in any case; the timed task is scheduled only with
		// a current provider, a named default provider and a positive retry time.
		if (currentProvider == null || defaultProvider == null || defaultProvider.getName() == null || retryTime <= 0) {
			return;
		}
		try {
			String defaultProviderName = defaultProvider.getName().toLowerCase(); //name by default or set by game designer

			if (defaultProviderName.equalsIgnoreCase(ChartBoostAdManager.getInstance().getConfigTag())) {
				// With ChartBoost as the default, its delayed task takes over and the subclass
				// hook is skipped.
				ChartBoostAdManager.getInstance().getDelayedTask(this.context, defaultProvider, this.layoutAdsGroup, retryTime).execute();
				return;
			} else {
				showCustomDefaultAdProviderForAWhile(currentProvider, defaultProvider, retryTime);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	} // end showDefaultAdProviderForAWhile

	public void showDefaultAdProvider() {
		/* Se ejecuta en el hilo del layout */
		if (layoutAdsGroup != null) {
			// Posting to the layout runs the swap on the UI thread when called from elsewhere.
			layoutAdsGroup.post(new Runnable() {
				@Override
				public void run() {
					// Eliminar despliegue anterior de iconos y banners
					layoutAdsGroup.removeAllViews();

					Log.d(TAG, "Publicidad seleccionada AdWhirl");
					try {
						/** Toma el servicio de Publicidad por defecto */
						PublicityData defaultProvider = AdsParser.shareAdsParser().getBannerPublisherByCountryIsoCode(true);
						// On failure the container is hidden rather than left empty.
						setupProvider(null, defaultProvider);
					} catch (Exception e) {
						layoutAdsGroup.removeAllViews();
						layoutAdsGroup.setVisibility(View.GONE);
					}
				}
			});
		}
	} // end showDefaultAdProvider

	/**
	 * Metodo para remover la publicidad
	 * @param activity
	 */
	public static void	removeAds(final Activity activity){
		if(activity != null){	
			Resources res = activity.getResources();
			String packageName = activity.getPackageName();
			// getIdentifier returns 0 when the id is not found, and then findViewById finds no
			// view and nothing changes.
			final int layoutId = res.getIdentifier("layoutAdsGroup","id", packageName );
			removeAds(activity, layoutId);	
		}//end if
	}// end removeAds
	
	public static void removeAds(final Activity activity, final int layoutId){
		activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					ViewGroup layoutPublicidad = activity.findViewById(layoutId);
					if (layoutPublicidad != null) {
						layoutPublicidad.removeAllViews();
						layoutPublicidad.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}// end catch
			}// end run
		});//end activity run
	}// end removeAds
	
	/**
	 * 
	 * @param pContext : Activity
	 * @param defaultBannerConfig: Se agrega un banner por defecto en caso de que la api no responda
	 */
	public void configDefaultBanner(Activity pContext, DefaultBannerConfig defaultBannerConfig) {
		if(defaultBannerConfig!=null){
			// This dereferences layoutAdsGroup, so callers must set it first, as configAds does.
			layoutAdsGroup.setVisibility(View.VISIBLE);

			temporaryView =defaultBannerConfig.getBanner(pContext);
			
			// Posting lets removeTemporaryView win if it runs before this: the showTemporary flag
			// is checked when the runnable executes, not when it is posted.
			layoutAdsGroup.post(new Runnable() {
				public void run() {
					if(showTemporary){
						addTemporaryView();
					}
				}
			});
		}
	}

	public void removeTemporaryView(){
		Log.d(TAG, "Removing Temporary View");
		// Once set false, the flag is never set back to true in this class, so a later
		// configDefaultBanner no longer adds its banner.
		showTemporary = false;
		if(temporaryView != null && layoutAdsGroup != null){
			try {
				layoutAdsGroup.post(new Runnable() {		
					public void run() {
						layoutAdsGroup.removeView(temporaryView);
						Log.d(TAG, "Removed Temporary View");
					}
				});
			}catch (Exception e) {
				e.printStackTrace();
			}//end catch 
		}//end if
	}//end removeTemporaryView

	public void addTemporaryView(){
		if(temporaryView != null && layoutAdsGroup != null && showTemporary){
			try {
				// Adding a view that already has a parent throws; the catch here only prints the
				// error.
				layoutAdsGroup.addView(temporaryView);
				layoutAdsGroup.invalidate(); //request draw
			}catch (Exception e) {
				e.printStackTrace();
			}//end catch 
		}//end if
	}//end addTemporaryView

	public PublicityData getProvider() {
		return provider;
	}

	public RewardItem getRewardItem() {
		return rewardItem;
	}

	public void setRewardItem(RewardItem rewardItem) {
		this.rewardItem = rewardItem;
	}
}//end class AdsManager
