/*
 * Loads one native ad through the SomaNative SDK and turns it into a card View for an
 * AdMediation.Listener. load validates the request, reads ids and the layout from the params'
 * extras, initializes the SDK through PublisherSpaceType, and calls loadNativeAd only if that
 * succeeds. When an ad arrives, createView fills the layout, wires click and impression reporting
 * to the stored nativeAd, and reports the card once its images settle. destroy releases nativeAd,
 * after which those hooks stop reporting.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import net.smaato.ad.api.listener.NativeAdListener;
import net.smaato.ad.api.nativead.SomaNative;
import net.smaato.ad.api.nativead.SomaNativeResponse;

import hd.video.player.videoplayer.R;

public class SmaatoNativeCard extends AdAdapter {

    AdParams params;
    /**
     * The click and attach hooks read this field when they run, so clearing it in destroy silences
     * them.
     */
    SomaNative nativeAd;
    /**
     * Space id of the last load that passed validation; read only by getName.
     */
    String loadedSpaceId = "";
    /**
     * These keep their previous values when a request has no extras, so a later load reuses the
     * last ids.
     */
    String publisherId = "";
    String spaceId = "";
    /**
     * Default card layout, replaced by a layout_id extra when present.
     */
    int layoutId = R.layout.ad_native_card;

    @Override
    public void load(final Activity activity, AdRequest request, final AdMediation.Listener listener) {

        ErrorReporter2.getInstance().reportMessage(activity, "SmaatoNativeCard:load");

        // A null listener throws; any other missing input is reported to the listener.
        if (activity == null || request == null || request.getParams() == null || listener == null) {
            if (listener == null) {
                throw new IllegalArgumentException("SmaatoNativeCard:Please check MediationListener is right.");
            }
            listener.onError(activity, new AdError("SmaatoNativeCard:Please check params is right."));
            return;
        }


        params = request.getParams();

        // Missing keys fall back to empty ids and the default layout.
        if (params.getExtras() != null) {
            publisherId = params.getExtras().getString("publisher_id", "");
            spaceId = params.getExtras().getString("space_id", "");
            layoutId = params.getExtras().getInt("layout_id", R.layout.ad_native_card);
        }

        // Empty ids end the load before the SDK is touched.
        if (TextUtils.isEmpty(publisherId) || TextUtils.isEmpty(spaceId)) {
            if (listener == null) {
                throw new IllegalArgumentException("SmaatoNativeCard:Please check publisher_id and space_id are right.");
            }
            listener.onError(activity, new AdError("SmaatoNativeCard:please check publisher_id and space_id"));
            return;
        }

        // Set only after validation, so getName names the space actually requested.
        loadedSpaceId = spaceId;

        // init answers through the callback; false ends the load with an error.
        PublisherSpaceType.init(activity, publisherId, new InitListener() {
            @Override
            public void onResult(boolean isOk) {
                if (!isOk) {
                    if (listener != null) {
                        listener.onError(activity, new AdError("SmaatoNativeCard:Smaato has not been inited or is initing"));
                    }
                    return;
                }

                loadNativeAd(activity, listener);

            }
        });
    }

    /**
     * Builds the SomaNative with the application context and requests an ad; any throwable while
     * building or requesting becomes an error on the listener and a report.
     */
    private void loadNativeAd(final Activity activity, final AdMediation.Listener listener) {
        try {
            nativeAd = new SomaNative(activity.getApplicationContext(), spaceId, new NativeAdListener() {
                @Override
                public void onAdClicked() {
                    if (listener != null) {
                        listener.onClicked(activity);
                    }
                    ErrorReporter2.getInstance().reportMessage(activity, "SmaatoNativeCard:onAdClicked");
                }

                @Override
                public void onAdShown() {
                    if (listener != null) {
                        listener.onShown(activity);
                    }
                    ErrorReporter2.getInstance().reportMessage(activity, "SmaatoNativeCard:onAdShown");
                }

                @Override
                public void onNativeAdFailed(String error) {
                    if (listener != null) {
                        listener.onError(activity, new AdError("SmaatoNativeCard:onAdFailedToLoad," + error));
                    }
                    ErrorReporter2.getInstance().reportMessage(activity, "SmaatoNativeCard:onAdFailedToLoad," + error);
                }

                @Override
                public void onNativeAdLoaded(SomaNativeResponse adbean) {
                    // A null response is handled as a load failure.
                    if (adbean == null) {
                        if (listener != null) {
                            listener.onError(activity, new AdError("SmaatoNativeCard:onAdFailedToLoad, adbean == null"));
                        }
                        ErrorReporter2.getInstance().reportMessage(activity, "SmaatoNativeCard:onAdFailedToLoad, adbean == null");
                        return;
                    }

                    // createView calls onLoaded itself; a null result means it threw, and the
                    // getView error below is then sent.
                    View view = createView(activity, adbean, listener);

                    if (view != null) {
                        // An impression is reported each time the card is attached to a window, so
                        // a card detached and reattached reports again.
                        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                            @Override
                            public void onViewAttachedToWindow(View v) {
                                if (nativeAd != null) {
                                    nativeAd.reportImpression();
                                }
                            }

                            @Override
                            public void onViewDetachedFromWindow(View v) {
                            }
                        });
                    } else {
                        if (listener != null) {
                            listener.onError(activity, new AdError("SmaatoNativeCard:onAdFailedToLoad, getView == null"));
                        }
                        ErrorReporter2.getInstance().reportMessage(activity, "SmaatoNativeCard:onAdFailedToLoad, getView == null");
                    }
                }
            });

            nativeAd.requestAd();

        } catch (Throwable throwable) {
            if (listener != null) {
                listener.onError(activity, new AdError("SmaatoNativeCard:load exception, please check log"));
            }
            ErrorReporter2.getInstance().reportException(activity, throwable);
        }
    }


    /**
     * Returns the root at once; onLoaded follows immediately when there are no image URLs,
     * otherwise from the image callbacks. Any throwable sends onError and returns null.
     */
    private View createView(final Activity activity, SomaNativeResponse bean, final AdMediation.Listener listener) {
        try {

            LayoutInflater inflater = LayoutInflater.from(activity);

            final View root = inflater.inflate(layoutId, null);

            TextView titleView = root.findViewById(R.id.ad_title_textview);
            TextView descView = root.findViewById(R.id.ad_describe_textview);
            Button actionView = root.findViewById(R.id.ad_action_button);
            // With the button not clickable, its taps fall to the root's click listener, which
            // reports the click to the SDK.
            actionView.setClickable(false);
            final ImageView iconView = root.findViewById(R.id.ad_icon_imageview);
            final ImageView coverImageView = root.findViewById(R.id.ad_cover_imageview);


            titleView.setText(bean.getTitle());
            descView.setText(bean.getDesc());
            actionView.setText(bean.getClickActionText());

            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (nativeAd != null) {
                        nativeAd.reportClick();
                    }
                }
            });

            // A missing icon or image info counts as an empty URL.
            final String iconUrl = bean.getIconInfo() == null ? "" : bean.getIconInfo().getUrl();
            final String imageUrl = bean.getImageInfo() == null ? "" : bean.getImageInfo().getUrl();

            // With no URLs at all the icon is hidden and the card is reported loaded straight
            // away.
            if (TextUtils.isEmpty(iconUrl) && TextUtils.isEmpty(imageUrl)) {
                if (iconView != null) {
                    iconView.setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onLoaded(activity, root);
                }
                return root;
            }

            // The icon callbacks report the card loaded only when there is no cover URL; with both
            // URLs, onLoaded comes from the cover callbacks.
            ImageLoader.load(activity, iconUrl, new ImageLoader.Callback() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    // The lock inherited from AdAdapter keeps these callback bodies from running
                    // at the same time as the other locked ones.
                    synchronized (SmaatoNativeCard.this.lock) {
                        if (iconView != null) {
                            iconView.setImageBitmap(bitmap);
                        }
                        if ((TextUtils.isEmpty(imageUrl)) && listener != null) {
                            listener.onLoaded(activity, root);
                        }
                    }
                }

                @Override
                public void onFailed() {
                    synchronized (SmaatoNativeCard.this.lock) {
                        if (iconView != null) {
                            // A failed icon is hidden rather than left blank.
                            iconView.setVisibility(View.GONE);
                        }
                        if ((TextUtils.isEmpty(imageUrl)) && listener != null) {
                            listener.onLoaded(activity, root);
                        }
                    }
                }
            }, true);


            ImageLoader.load(activity, imageUrl, new ImageLoader.Callback() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    synchronized (SmaatoNativeCard.this.lock) {
                        if (coverImageView != null) {
                            coverImageView.setImageBitmap(bitmap);
                        }
                        if (listener != null) {
                            listener.onLoaded(activity, root);
                        }
                    }
                }

                @Override
                public void onFailed() {
                    // A failed cover still reports the card loaded, leaving the cover view as
                    // inflated.
                    if (listener != null) {
                        listener.onLoaded(activity, root);
                    }
                }
            }, false);


            return root;

        } catch (Throwable throwable) {
            if (listener != null) {
                listener.onError(activity, new AdError("SmaatoNativeCard:onAdFailedToLoad, exception"));
            }
            ErrorReporter2.getInstance().reportException(activity, throwable);
        }

        return null;
    }

    /**
     * Throwables from the SDK are printed, not rethrown.
     */
    @Override
    public void destroy(Activity activity) {

        try {
            if (nativeAd != null) {
                nativeAd.destroy();
                nativeAd = null;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Uses the last validated space id, empty until a load passes validation.
     */
    @Override
    public String getName() {
        return "SmaatoNativeCard@" + getSuffix(loadedSpaceId);
    }
}
