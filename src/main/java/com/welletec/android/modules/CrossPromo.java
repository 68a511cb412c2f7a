package com.welletec.android.modules;

import androidx.annotation.Keep;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

@Keep
public class CrossPromo {
	/**
	 * Request codes must match the values native passes to b.
	 */
	private static final int kRequestQueryHasInterstitial = 0;
	private static final int kRequestShowInterstitial = 1;
	
	/**
	 * Response codes sent to native through c; data is 1/0 for loading and available, the error
	 * code for failed.
	 */
	private static final int kResponseCrossPromoLoading = 0;
	private static final int kResponseCrossPromoAvailable = 1;
	private static final int kResponseCrossPromoOpened = 2;
	private static final int kResponseCrossPromoClosed = 3;
	private static final int kResponseCrossPromoFailed = 4;
	
	private static boolean bSetupCalled = false;
	
	private static InterstitialAd mInterstitialAd;
	
	private static String[] adUnitIDs;
	private static int adUnitIndex;
	
	@Keep
	private static boolean init( Object[] args )
	{
		boolean result = false;
		
		// Guards against re-initialising; later calls return false and keep the existing ad and
		// unit index.
		if( !bSetupCalled ) {
			// init crosspromo stuff
			MobileAds.initialize(com.welletec.fatapptrunk.AppGlobals.appContext, (String) args[0]);
			// Comma-separated list tried in order as a fallback chain; an empty string still
			// yields one entry, so index 0 below always exists.
			adUnitIDs = ((String) args[1]).split(",");
			adUnitIndex = 0;
			
			mInterstitialAd = new InterstitialAd(com.welletec.fatapptrunk.AppGlobals.appContext);
			mInterstitialAd.setAdUnitId( adUnitIDs[ 0 ] );
			
			// setup listener
			mInterstitialAd.setAdListener( new AdListener() {
				@Override
			    public void onAdLoaded() {
					// send message to native
					c(kResponseCrossPromoAvailable, 1);
					// Availability is reported before the loading flag clears, so native never
					// sees loading finished without a result.
					c(kResponseCrossPromoLoading, 0);
			    }
				
				@Override
		        public void onAdFailedToLoad(int errorCode) {
					// send message to native
					c(kResponseCrossPromoFailed, errorCode);
					
					// try the next one
					adUnitIndex++;
					
					// Once every unit has failed, native is told nothing is available and loading
					// has stopped; no further load is attempted.
					if( adUnitIndex >= adUnitIDs.length ) {
						// we've failed!
						c(kResponseCrossPromoAvailable, 0);
						c(kResponseCrossPromoLoading, 0);
					} else {
						// An interstitial takes its ad unit id once, so the next unit gets a new one.
						mInterstitialAd = new InterstitialAd(com.welletec.fatapptrunk.AppGlobals.appContext);
						mInterstitialAd.setAdListener( this );
						mInterstitialAd.setAdUnitId( adUnitIDs[ adUnitIndex ] );
						mInterstitialAd.loadAd( new AdRequest.Builder().build() );
					}
		        }
				
				@Override
		        public void onAdOpened() {
					// send message to native
					c(kResponseCrossPromoOpened, 0);
		        }
				
		        @Override
		        public void onAdLeftApplication()
		        {
				}
		        
		        @Override
		        public void onAdClosed() {
					// send message to native
					c(kResponseCrossPromoClosed, 0);
		        }
			});
			// done partial prep
			c(kResponseCrossPromoLoading, 1);
			
			// start loading it
			mInterstitialAd.loadAd( new AdRequest.Builder().build() );
			
			// ok we've setup, don't init again.
			bSetupCalled = true;
			
			// this was a successfull init
			result = true;
		}
		
		return result;
	}
	
	// Called from native code with a kRequest* value
	@Keep
	private static boolean b( int request )
	{
		boolean result = true;
		
		switch( request ) {
		case kRequestQueryHasInterstitial:
			{
				// Null until init has run, so queries before setup report not ready instead of
				// throwing.
				if( mInterstitialAd == null || mInterstitialAd.isLoaded() == false ) {
					// we're not ready yet
					result = false;
				}
			}
			break;
		case kRequestShowInterstitial:
			{
				// if nothing has gone wrong...
				if( mInterstitialAd == null || mInterstitialAd.isLoaded() == false ) {
					result = false;
				} else {
					// Only shown when loaded; nothing here requests a new ad after closing, so a
					// second show returns false.
					mInterstitialAd.show();
				}
			}
			break;
		// Unknown request codes are rejected with false.
		default:
			result = false;
		}
		
		return result;
	}
	
	// Native: passes a kResponse* value and its data
	@Keep
	private static native void c( int response, int data );
}
