/*
 * Abstract base for ad mediation adapters driven from native code. Native code calls dispatchCall
 * with an operation code and an Object array of arguments. The base then either acts on the
 * AdBridge slot indexed by param[0] or forwards to an abstract hook that a subclass implements.
 * Outgoing reports pass through small helpers, each calling the native method c with its own fixed
 * code and a fixed argument order. The adapters array stays null until init assigns it, as
 * IronSourceAdapter.init does. Until then, the per-adapter codes 1 to 5 do nothing, except that
 * show requests report a failed finish.
 */
package com.welletec.android.modules;

import android.content.Context;

import androidx.annotation.Keep;

import com.welletec.fatapptrunk.AppGlobals;

public abstract class AdapterBase {
    /**
     * Status values given to reportStatus. IronSourceAdapter sends STARTED before its SDK setup,
     * then SUCCEEDED, or FAILED with the exception message.
     */
    public static final Integer STATUS_IDLE = 0;
    public static final Integer STATUS_STARTED = 1;
    public static final Integer STATUS_FAILED = 2;
    public static final Integer STATUS_SUCCEEDED = 3;

    /**
     * Holds one slot per row of the adapter info given to init. Slots stay null when no AdBridge
     * is made for a row, which is why codes 3 to 5 skip null entries.
     */
    AdBridge[] adapters;
    /**
     * Holds param[3] of the latest rewarded-video show request, stored just before it is passed to
     * launchRewardedVideo.
     */
    public String lastValue;

    AdapterBase() {}

    // Invoked from native code.
    @Keep
    private void dispatchCall(int code, Object[] param) {
        String[][] adapterInfos;
        switch(code) {
            // Code 0: param[0] is an Object array whose items are String arrays, one row per
            // adapter, copied element by element into a typed String[][]. param[1] is the consent
            // flag passed to init.
            case 0: {
                Object[] infos = (Object[])param[0];
                adapterInfos = new String[infos.length][];
                for(int i = 0; i < infos.length; i++) {
                    adapterInfos[i] = (String[])infos[i];
                }
                Boolean ironSourceConsentGiven = (Boolean)param[1];
                init(adapterInfos, ironSourceConsentGiven);
                break;
            }
            // Code 1: param[0] picks the slot and param[1] the request: 0 prepares it, 1 requests
            // a rewarded video, 2 requests an interstitial. Any other value is ignored.
            case 1: {
                if(adapters != null) {
                    AdBridge adapter = adapters[(Integer)param[0]];
                    int newState = (Integer)param[1];
                    switch(newState) {
                        case 0: {
                            adapter.prepare();
                            break;
                        }
                        case 1: {
                            adapter.requestRewardedVideo();
                            break;
                        }
                        case 2: {
                            adapter.requestInterstitial();
                            break;
                        }
                    }
                }
                break;
            }
            // Code 2: param[1] picks the action. 0 opens the SDK debugger with param[2]. 1
            // launches a rewarded video with param[2], param[3] and param[4]. 2 shows an
            // interstitial with param[2] and param[3].
            case 2: {
                // Read before the null check so that show requests (1, 2) made before init can
                // still report that they failed.
                int state = (Integer) param[1];
                if(adapters != null) {
                    AdBridge adapter = adapters[(Integer) param[0]];
                    switch (state) {
                        case 0: {
                            adapter.openSdkDebugger((String)param[2]);
                            break;
                        }
                        case 1: {
                            lastValue = (String)param[3];
                            adapter.launchRewardedVideo((String) param[2], lastValue, (String) param[4]);
                            break;
                        }
                        case 2: {
                            // An interstitial that is not ready is answered at once with
                            // reportAdFinished(false) instead of a show call.
                            if(!adapter.isInterstitialReady()) reportAdFinished(false);
                            else adapter.showInterstitial((String)param[2], (String)param[3]);
                            break;
                        }
                    }
                }
                else if(state == 1 || state == 2) {
                    reportAdFinished(false);
                }
                break;
            }
            // Code 3 initializes one slot with param[1]. Unlike codes 1 and 2, it also checks that
            // the slot is filled.
            case 3: {
                if(adapters != null) {
                    AdBridge adapter = adapters[(Integer)param[0]];
                    if (adapter != null) adapter.initialize((String) param[1]);
                }
                break;
            }
            // Codes 4 and 5 send the event id in param[0] to every filled slot, to handle it or to
            // clear it.
            case 4: {
                if(adapters != null) {
                    for (AdBridge adapter : adapters) {
                        if (adapter != null) adapter.handleEvent((Integer) param[0]);
                    }
                }
                break;
            }
            case 5: {
                if(adapters != null) {
                    for (AdBridge adapter : adapters) {
                        if (adapter != null) adapter.clearEvent((Integer) param[0]);
                    }
                }
                break;
            }
            // Codes 6 to 12 call subclass hooks without reading adapters, so they act even before
            // init. Code 9 has no case here and falls to default; checkAdapterFlag answers it.
            case 6: {
                showBanner((Boolean)param[0]);
                break;
            }
            case 7: {
                pause();
                break;
            }
            case 8: {
                initSdk();
                break;
            }
            case 10: {
                resume();
                break;
            }
            // param[0] must be a non-null Boolean, since booleanValue() is called on it. true is
            // stored as 1 and false as 0 under SHARED_CONSENT_STATUS, and then the subclass hook
            // receives the same value.
            case 11: {
                Boolean personalized = (Boolean)param[0];
                AppGlobals.activity.getSharedPreferences("com.welletec.android.trunk", Context.MODE_PRIVATE)
                        .edit()
                        .putInt("SHARED_CONSENT_STATUS", personalized.booleanValue() ? 1 : 0)
                        .apply();
                setAdsPersonalized(personalized);
                break;
            }
            case 12: {
                setConsent((Boolean)param[0]);
                break;
            }
            default:
                break;
        }
    }

    // Invoked from native code.
    @Keep
    private boolean checkAdapterFlag(int code, Object[] params) {
        // Only code 9 is answered; every other code returns false.
        switch(code) {
            case 9: {
                // Flag 1 asks about the rewarded placement and flag 2 about the interstitial placement; any other value
                // returns true if any adapter slot is filled.
                int adType = (int)params[0];
                String placement = (String)params[1];
                // Slots are checked in order, and the first filled slot that answers yes ends the
                // search. With adapters null, or no slot filled, the result is false.
                if(adapters != null) {
                    for (int i = 0; i < adapters.length; i++) {
                        if (adapters[i] != null) {
                            switch (adType) {
                                case 1:
                                    if (adapters[i].isRewardedPlacementAvailable(placement)) return true;
                                    break;
                                case 2:
                                    if (adapters[i].isInterstitialPlacementAvailable(placement)) return true;
                                    break;
                                default:
                                    return true;
                            }
                        }
                    }
                }
                return false;
            }
            default: return false;
        }
    }

    private native Object[] c(int code, Object[] params);

    /**
     * reportStatus uses code 0; updateAdapterState 1; reportAdFinished 2; reportEvent 4;
     * isConsentGiven 6; isInitialized 7; onBannerShowing 8; reportOfferwallCredits 9. Each passes
     * its arguments in the order listed in its Object array.
     */
    void reportStatus(Integer index, Integer status, String message) {
        c(0, new Object[] { index, status, message });
    }

    abstract void setConsent(boolean value);
    abstract void setAdsPersonalized(boolean value);
    public boolean isInitialized() {
        // Unboxes element 0 of the returned array, so a null array or a non-Boolean element throws
        // here. isConsentGiven reads its result the same way.
        return (boolean)c(7, null)[0];
    }

    abstract void resume();
    abstract void pause();

    public boolean isConsentGiven() {
        return (boolean)c(6, null)[0];
    }

    abstract void initSdk();
    abstract void init(String[][] adapterParams, boolean hasConsent);
    abstract void showBanner(boolean bottom);

    void updateAdapterState(Integer adapterIndex, Integer adType, Boolean available) {
        c(1, new Object[] { adapterIndex, adType, available });
    }

    void reportAdFinished(Boolean success) {
        c(2, new Object[] { success });
    }

    public void reportEvent(Double value, String eventType, String eventData, Boolean values) {
        c(4, new Object[]{value, eventType, eventData, values});
    }

    public void reportOfferwallCredits(Integer credits, Integer totalCredits, boolean totalCreditsFlag) {
        c(9, new Object[] { credits, totalCredits, totalCreditsFlag });
    }

    public void onBannerShowing(boolean showing, boolean bottom, int heightDP) {
        c(8, new Object[] { showing, bottom, heightDP });
    }

    /**
     * Linear, case-sensitive search on column 0 of each row. It returns the first matching index,
     * or -1 when no row matches. Every row needs at least one element, and a null name in a row
     * throws.
     */
    protected int findAdapterIndex(String[][] infos, String adapterName) {
        for(int i = 0; i < infos.length; i++) {
            if(infos[i][0].equals(adapterName)) return i;
        }
        return -1;
    }
}
