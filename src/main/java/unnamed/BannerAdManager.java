package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.VelviVel.house.ads.Analistic.AnalisticController;
import com.VelviVel.house.ads.model.PosAds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import timber.log.Timber;

/**
 * Loads banner ad adapters in their configured order and shows the first loaded one
 */
public class BannerAdManager {

	/**
	 * Same object as context; the constructor casts context to Activity, so a non-Activity context
	 * throws ClassCastException.
	 */
	public Activity activity;
	
	public Context context;

	/**
	 * Set by the handler while a load chain runs and cleared on success or when the list is
	 * exhausted. While it is true, requestLoad does nothing.
	 */
	public boolean loading = false;
	
	/**
	 * This class only ever sets this to true.
	 */
	public boolean adLoaded;
	// parent layout of ad banner
	public FrameLayout container;

	/**
	 * onAdLoaded shows the banner only while this is true. destroy and hideBanner clear it, and
	 * only showAvailableAd sets it again.
	 */
	public boolean bannerVisible = true;
	// store banner ad adapters in sorted order
	public ArrayList<AdBase> ads;
	// banner ad currently shown
	public AdBase currentAd;
	
	// loads the adapter at index msg.what and moves on to the next one on failure
	public Handler handler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// temporary set loading to true
			loading = true;
			int index = msg.what;
			// if all adapters load fail then stop
			if(index>=ads.size()){
				loading = false;
				return;
			}
			// load next banner ad adapter
			final AdBase ad = ads.get(index);
			// An already loaded adapter ends the chain here without calling showAvailableAd.
			if(ad.isLoaded()){
				Timber.d(ad.getName()+" onAdLoaded");
				adLoaded = true;
				loading = false;
				return;
			}
			// With no network the chain stops at this index, and a later requestLoad starts again.
			if(!NetworkUtils.isNetworkAvailable(context)){
				loading = false;
				return;
			}
			ad.loadAd(context, new AdLoadListener() {
			
				@Override
				public void onAdLoaded() {
					Timber.d(ad.getName()+" onAdLoaded");
					adLoaded = true;
					loading = false;
					if(bannerVisible){
						showAvailableAd();
					}
					// send ad loaded event
					AnalisticController.SendEvent(ad.getName(),"load");
				}
			
				@Override
				public void onAdFailedToLoad(String error) {
					Timber.d(ad.getName()+" onAdFail ,"+error);
					// load next adapter
					Message message = new Message();
					// Calls handleMessage directly, so the next adapter starts at once on the
					// callback's thread instead of through the queue. pause and destroy cannot
					// cancel it.
					message.what = index + 1;
					handler.handleMessage(message);
					// send ad fail event
					AnalisticController.SendEvent(ad.getName(),"fail");
				}
			}, new BannerEventListener() {
			
				@Override
				public void onAdShown() {
					Timber.d(ad.getName()+" onBannerAdShow");
					// remember when an ad was last shown
					AdConfig.lastShownTime = System.currentTimeMillis();
				}
			
				@Override
				public void onAdClosed() {
					Timber.d(ad.getName()+" onBannerAdClose");
					// load again after close
					requestLoad();
				}
			
				@Override
				public void onAdClicked() {
					Timber.d(ad.getName()+" onBannerAdClicked");
					// send click ad event
					AnalisticController.SendEvent(ad.getName(),"click");
					AdConfig.lastShownTime = System.currentTimeMillis();
				}
			});
		}	
	};
	
	/**
	 * Constructor, create parent banner layout, container for banner ads
	 * @param context Context, Activity instance
	 */
	public BannerAdManager(Context context) {
		// banner container is android layout
		Timber.d("Created");
		this.context = context;
		this.activity = (Activity)context;
		// The container fills the content view, so each banner's own layout gravity decides where
		// it sits.
		ViewGroup decor = activity.findViewById(android.R.id.content);
		// create Frame layout
		container = new FrameLayout(this.context);
		FrameLayout.LayoutParams frameParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		container.setLayoutParams(frameParam);
		// add container to android content layout
		decor.addView(container);
		// sort ad adapters by order
		ads = new ArrayList<>();
		// loadAds reads ads, so the list must exist before this call.
		loadAds();
	}

	/**
	 * start loading ads from the first adapter,
	 * unless a load is in progress or there are no adapters
	 */
	public final void requestLoad(){
		if(loading || ads.size()<=0){
			return;
		}
		Timber.d("Load Banner");
		// trigger load ad
		Message message = new Message();
		message.what = 0;
		// Posting to the main-looper handler moves the chain onto the main thread, even when
		// called from the background executor.
		handler.sendMessage(message);
	}

	/**
	 * destroy all ads and flag
	 */
	public void destroy(){
		bannerVisible = false;
		container.setVisibility(View.GONE);
		if(currentAd!=null){
			try {
				currentAd.destroy();
				currentAd = null;
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
				
		handler.removeCallbacksAndMessages(null);
	}
	
	/**
	 * Pause ads
	 */
	public void pause(){
		// Queued load messages are dropped here and resume does not post them again, so a new
		// requestLoad is needed.
		handler.removeCallbacksAndMessages(null);		
		if(currentAd!=null){
			currentAd.pause();
		}
	}
	
	/**
	 * Resume ads
	 */
	public void resume(){
		if(currentAd!=null){
			currentAd.resume();
		}
	}

	/**
	 * show available banner in sorted adapter
	 */
	public void showAvailableAd(){
		bannerVisible = true;
		int index = 0;
		// The first loaded adapter in sort order wins. index reaches ads.size() only when none is
		// loaded.
		for(AdBase ad : ads){
			// if have available (loaded) banner ad then show
			if(ad.isLoaded()){
				currentAd = ad;
				AdSelection.currentAdName = currentAd.getName();
				// currentAd is read when the runnable runs, not when it is posted.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						View view = currentAd.getView();
						if(view==null){
							// hideBanner also destroys currentAd and starts a new load.
							hideBanner();
							return;
						}
						Timber.d("Show "+currentAd.getName());
						view.setVisibility(View.VISIBLE);
						// remove all if have old banner
						container.removeAllViews();
						container.setVisibility(View.VISIBLE);
						// add to parent layout
						container.addView(view);
					}
				});
				break;
			}
			index++;
		}
		// if there are no available ads then start load
		if(index>=ads.size()){
			requestLoad();
		}
	}
	
	/**
	 * Create adapters from the configured ad positions and sort them
	*/	
	public void loadAds(){
		// A null or empty position list keeps the existing adapters and starts no load.
		if((PosAdStore.bannerPosAds ==null)||(PosAdStore.bannerPosAds.size()==0)){
			return;
		}
		if(ads.size()>0){
			for(int x=0;x<ads.size();x++){
				AdBase adslast = ads.get(x);
				if(adslast!=null){
					adslast.destroy();
					ads.set(x, null);
				}
			}
		}
		ads.clear();
		try {
			for(int i = 0;i<PosAdStore.bannerPosAds.size();i++){
				PosAds ad = PosAdStore.bannerPosAds.get(i);
				if(ad.ID.equals("ii2")&&isAdConfigured("ii2")){
					AdBase ads1 = new AdMobBanner();
					ads1.setSort(ad.Sort);
					// contains and indexOf depend on AdBase.equals matching a freshly created
					// adapter.
					if(!ads.contains(ads1)){
						ads.add(ads1);
					}else {
						ads.set(ads.indexOf(ads1), ads1);
					}

				}else if(ad.ID.equals("cc1")&&isAdConfigured("cc1")){
					AdBase ads1 = new MaxBannerAdapter();
					ads1.setSort(ad.Sort);
					if(!ads.contains(ads1)){
						ads.add(ads1);
					}else {
						ads.set(ads.indexOf(ads1), ads1);
					}

				}else if(ad.ID.equals("ff1")&&isAdConfigured("ff1")){
					AdBase ads1 = new StartAppBanner();
					ads1.setSort(ad.Sort);
					if(!ads.contains(ads1)){
						ads.add(ads1);
					}else {
						ads.set(ads.indexOf(ads1), ads1);
					}

				}else if(ad.ID.equals("ll1")){
					AdBase ads1 = new HouseBannerAd();
					ads1.setSort(ad.Sort);
					if(!ads.contains(ads1)){
						ads.add(ads1);
					}else {
						ads.set(ads.indexOf(ads1), ads1);
					}

				}else if(ad.ID.equals("gg1")&& isAdConfigured("gg1")){
					AdBase ads1 = new UnityBannerAd();
					ads1.setSort(ad.Sort);
					if(!ads.contains(ads1)){
						ads.add(ads1);
					}else {
						ads.set(ads.indexOf(ads1), ads1);
					}

				}

			}
		}catch (Exception e){Timber.e(e.getMessage());}

		// sort banner adapter by order
		Collections.sort(ads, new Comparator<AdBase>() {
			@Override
			public int compare(AdBase objectAd, AdBase t1) {
				Integer sort = objectAd.getSort();
				Integer sort1 = t1.getSort();
				return sort.compareTo(sort1);
			}
		});
		// trigger load ad
		AppExecutors.backgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				requestLoad();
			}
		});
		Timber.d("Count Banner Adapter "+ads.size());
	}

	/**
	 * call to hide banner if error
	 */
	public void hideBanner() {
		Timber.d("Hide Banner");
		bannerVisible = false;
		// hide ads if error occurs
		container.setVisibility(View.GONE);
		if(currentAd!=null){
			try {
				currentAd.destroy();
				currentAd = null;
			} catch (Throwable e) {
				Timber.e(e);
			}
		}
		// re-trigger load ad
		requestLoad();
	}
	
	/**
	 * Check Adapter Enable or Disable
	 * @param type String
	 * @return boolean
	 */
	public final boolean isAdConfigured(String type){
		switch (type) {
			case "ii2":
				return !((AdConfig.admobBannerId == null) || AdConfig.admobBannerId.equals(""));
			case "cc1":
				return !((AdConfig.applovinBannerId == null) || AdConfig.applovinBannerId.equals(""));
			case "ff1":
				return !((AdConfig.startAppId == null) || AdConfig.startAppId.equals(""));
			case "gg1":
				return !((AdConfig.unityId == null) || AdConfig.unityId.equals(""));

			case "jj1":
				return !((AdConfig.huaweiBannerId == null) || AdConfig.huaweiBannerId.equals("")) && AdsConfigManager.isRestrictedDevice();
		}
		return false;
	}

}
