/*
 * Loads one native feed ad through the mediation SDK and shows it as a full-screen splash over the
 * activity, with a five-second skip countdown. loadNativeAd tries the ad position IDs in adParam
 * in turn. After each failure it moves to the next ID, and it reports "no ad" once there have been
 * as many failures as IDs. A successful load goes to showNativeAd, which inflates or reuses the
 * static splash layout, binds the image, texts and click views, starts the timer and calls onShow.
 * closeAd can be reached by the skip button, the timer finishing or an ad click; it stops the
 * timer, hides and drops the layout and calls onClosed.
 */
package com.dalnezo.sdk.ad.adapter;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.dalnezo.common.utils.LogUtil;
import com.dalnezo.sdk.ad.YmSplashAdParam;
import com.dalnezo.sdk.channel.xiaomi.unionads.R;
import com.dalnezo.sdk.mgr.GameConfig;

import java.util.ArrayList;
import java.util.List;

public class NativeSplashAd extends NativeAdBase {
     private Activity activity;
     /**
      * Static, so one layout is shared by all instances. closeAd nulls it once it has children,
      * which makes the next addSplashView inflate a new one.
      */
     private static RelativeLayout splashLayout;
     private MMFeedAd feedAd;
     /**
      * Position in adParam.getAdPosIds() of the ID to try next. It is static and reset to 0 by
      * each constructor.
      */
     private static int adShowIndex;
     /**
      * Failed loads since the last success. Once it reaches the number of IDs, loading stops with
      * "no ad".
      */
     private static int loadErrorCount;
     private SkipCountDownTimer countDownTimer;
     private YmNativeSplashAdListener listener;
     private YmSplashAdParam adParam;

     /**
      * Resets the shared static counters, so building a second instance while one is loading also
      * restarts the first one's rotation.
      */
     public NativeSplashAd(Activity context, YmSplashAdParam adParam, YmNativeSplashAdListener listener) {
          this.activity = context;
          this.adParam = adParam;
          this.listener = listener;
          adShowIndex = 0;
          loadErrorCount = 0;
     }

     /**
      * Updates the skip button once per tick and closes the ad when time runs out; showNativeAd
      * starts it with 5000 ms in total and 1000 ms ticks.
      */
     private class SkipCountDownTimer extends CountDownTimer {

          /**
           * @param millisInFuture 总时长
           * @param countDownInterval 计时的时间间隔
           */
          public SkipCountDownTimer(long millisInFuture, long countDownInterval) {
               super(millisInFuture, countDownInterval);
          }

          @Override
          public void onFinish() {
               // 计时完毕时触发
               closeAd();
          }

          @Override
          public void onTick(long millisUntilFinished) {
               // 计时过程显示
               try {
                    // If closeAd has already nulled splashLayout, this throws and the catch only
                    // logs it.
                    TextView tv = splashLayout.findViewById(R.id.splash_skip_btn);
                    // Whole seconds left, by integer division: 4300 ms shows "跳过4".
                    tv.setText("跳过" + (millisUntilFinished / 1000));
               } catch (Exception e) {
                    e.printStackTrace();
               }
          }
     }

     /**
      * Makes sure the splash layout exists and is attached to the activity's content. GameConfig
      * reporting portrait selects the portrait layout; any other orientation selects the landscape
      * one.
      */
     private void addSplashView() {
          try {
               LogUtil.i("YmNativeSplashAd", String.valueOf(splashLayout == null));
               if (splashLayout == null) {
                    splashLayout = new RelativeLayout(activity);
                    if (GameConfig.getOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                         splashLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.ym_native_splash_layout1, null);
                    } else {
                         splashLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.ym_native_splash_landscape_layout, null);
                    }
               }
               // A view can have only one parent, so any earlier parent is detached first;
               // otherwise addContentView would throw when the layout is reused.
               ViewGroup parentView = (ViewGroup) splashLayout.getParent();
               if (parentView != null) {
                    parentView.removeView(splashLayout);
               }
               // Added at full size on top of the activity's existing content.
               activity.addContentView(splashLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
               if (splashLayout != null) {
                    // Kept hidden until showNativeAd has bound the ad data.
                    splashLayout.setVisibility(View.INVISIBLE);
               }
          } catch (Exception e) {
               e.printStackTrace();
          }
     }

     /**
      * A skip click closes the ad at once, without waiting for the timer.
      */
     View.OnClickListener skipClickListener = new View.OnClickListener() {
          @Override
          public void onClick(View v) {
               closeAd();
          }
     };

     /**
      * Needs feedAd from a successful load. Without it, the listener gets error 500 and nothing is
      * shown.
      */
     private void showNativeAd() {
          LogUtil.i("YmNativeSplashAd", "showNativeAd()");
          if (feedAd == null) {
               listener.onError(500, "mMMFeedAd is null");
               return;
          }

          try {
               addSplashView();

               if (splashLayout != null) {
                    splashLayout.findViewById(R.id.splash_skip_btn).setOnClickListener(skipClickListener);
                    splashLayout.setVisibility(View.VISIBLE);
               }

               ImageView iconView = splashLayout.findViewById(R.id.app_icon);
               // Portrait shows the game's own icon, title and description from adParam; an icon
               // resource of 0 or less keeps the layout's default image. Landscape hides the icon.
               if (GameConfig.getOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    iconView.setVisibility(View.VISIBLE);
                    TextView app_name = splashLayout.findViewById(R.id.app_name);
                    TextView app_desc = splashLayout.findViewById(R.id.app_desc);
                    if (adParam.getIcon() > 0) {
                         iconView.setImageResource(adParam.getIcon());
                    }
                    app_name.setText(adParam.getTitle());
                    app_desc.setText(adParam.getDesc());
               } else {
                    iconView.setVisibility(View.INVISIBLE);
               }

               String tip = "";
               //设置广告数据
               if (feedAd.getImageList() != null && feedAd.getImageList().size() > 0) {
                    String imageUrl = feedAd.getImageList().get(0).getUrl();
                    if (imageUrl != null && !imageUrl.equals("") && imageUrl.indexOf("http") > -1) {
                         // Radius 0 gives square corners, though the transformation still redraws
                         // the bitmap.
                         RoundedCornerTransformation rct = new RoundedCornerTransformation(0);
                         RequestCreator creator = Picasso.with(activity)
                             .load(imageUrl)
                             .transform(rct);
                         creator.into((ImageView) splashLayout.findViewById(R.id.splash_ad_img));
                    }
               } else {
                    if (feedAd.getIcon() != null) {
                         String imageUrl = feedAd.getIcon().getUrl();
                         if (imageUrl != null && !imageUrl.equals("") && imageUrl.indexOf("http") > -1) {
                              RoundedCornerTransformation rct = new RoundedCornerTransformation(0);
                              RequestCreator creator = Picasso.with(activity)
                                  .load(imageUrl)
                                  .transform(rct);
                              creator.into((ImageView) splashLayout.findViewById(R.id.splash_ad_img));
                         }
                    }
               }
               //设置点击事件
               final List<View> interactionViews = new ArrayList<>();
               interactionViews.add(splashLayout.findViewById(R.id.splash_ad_img));
               interactionViews.add(splashLayout.findViewById(R.id.native_action_btn));
               interactionViews.add(splashLayout.findViewById(R.id.native_ad_content));
               final List<View> creativeViews = new ArrayList<>();
               creativeViews.add(splashLayout.findViewById(R.id.native_action_btn));
               // A click closes the splash before calling onClicked, so the listener receives
               // onClosed and then onClicked.
               feedAd.registerView(activity,
                   splashLayout,
                   splashLayout.findViewById(R.id.native_ad_content),
                   interactionViews,
                   creativeViews,
                   new FrameLayout.LayoutParams(0, 0),
                   new MMFeedAd.FeedAdInteractionListener() {
                        @Override
                        public void onAdShown(MMFeedAd mmFeedAd) {
                             LogUtil.i("YmNativeSplashAd", "onAdShown");
                        }

                        @Override
                        public void onAdClicked(MMFeedAd mmFeedAd) {
                             closeAd();
                             listener.onClicked();
                        }

                        @Override
                        public void onAdError(MMFeedAd mmFeedAd, MMAdError mMAdError) {
                             // An error after display goes to onError without closing the splash;
                             // the countdown still closes it later.
                             listener.onError(mMAdError.errorCode, mMAdError.errorMessage);
                        }
                   },
                   null);

               // tip carries over between the two texts: if the description is null, the title is
               // shown again as the description, and both are empty when both are null.
               TextView native_ad_title = splashLayout.findViewById(R.id.native_ad_title);
               if (feedAd.getTitle() != null) {
                    tip = feedAd.getTitle();
               }
               native_ad_title.setText(tip);
               LogUtil.i("YmNativeSplashAd", "native_ad_desc=" + tip);

               TextView native_ad_desc = splashLayout.findViewById(R.id.native_ad_desc);
               if (feedAd.getDescription() != null) {
                    tip = feedAd.getDescription();
               }
               native_ad_desc.setText(tip);

               // The timer starts, and onShow is sent, only after all binding above has succeeded.
               countDownTimer = new SkipCountDownTimer(5000, 1000);
               countDownTimer.start();
               listener.onShow();
          } catch (Exception e) {
               // Any failure while binding is reported as error 500 with the exception message.
               e.printStackTrace();
               listener.onError(500, e.getMessage());
          }
     }

     /**
      * Each step is guarded on its own, so a failure while cancelling the timer still lets the
      * layout be hidden. onClosed is sent on every call, even when no splash is showing, so two
      * calls report two closes.
      */
     public void closeAd() {
          try {
               if (countDownTimer != null) {
                    countDownTimer.cancel();
               }
          } catch (Exception e) {
               e.printStackTrace();
          }

          try {
               if (splashLayout != null) {
                    splashLayout.setVisibility(View.INVISIBLE);
               }
          } catch (Exception e) {
               e.printStackTrace();
          }
          // The child views are removed and the static reference is dropped so that a fresh layout
          // is inflated next time. The emptied layout itself stays attached to the activity,
          // invisible.
          if (splashLayout != null && splashLayout.getChildCount() > 0) {
               try {
                    splashLayout.removeAllViews();
                    splashLayout = null;
               } catch (Exception e) {
                    e.printStackTrace();
               }
          }

          listener.onClosed();
     }

     /**
      * Rotation example with three IDs: failures on IDs 0 and 1 bring adShowIndex and
      * loadErrorCount to 2. A third failure makes both 3; the index then wraps to 0, and the count
      * check reports "no ad" and resets the count to 0. A success resets only the error count, so
      * the next load starts at the ID that last worked.
      */
     public void loadNativeAd() {
          LogUtil.i("YmNativeSplashAd", "loadNativeAd()");
          try {
               if (adParam != null && adParam.getAdPosIds() != null) {
                    // Wraps the index once it passes the end of the list, so rotation carries on
                    // from the first ID.
                    if (adShowIndex >= adParam.getAdPosIds().size()) {
                         adShowIndex = 0;
                    }
               }

               LogUtil.i("YmNativeSplashAd", "loadNativeAd adShowIndex=" + adShowIndex + ", loadErrorCount=" + loadErrorCount);

               if (adParam != null && adParam.getAdPosIds() != null) {
                    if (loadErrorCount >= adParam.getAdPosIds().size()) {
                         listener.onError(500, "no ad");
                         loadErrorCount = 0;
                         return;
                    }
               }

               // A null adParam or ID list, or an empty ID at the current index, returns with no
               // callback at all. An empty list never gets here, because the check above has
               // already reported "no ad".
               if (adParam == null
                   || adParam.getAdPosIds() == null
                   || adParam.getAdPosIds().size() <= 0
                   || TextUtils.isEmpty(adParam.getAdPosIds().get(adShowIndex))) {
                    return;
               }

               MMAdFeed nativeAd = new MMAdFeed(activity, adParam.getAdPosIds().get(adShowIndex));
               nativeAd.onCreate();

               MMAdConfig adConfig = new MMAdConfig();
               // Asks for a single ad with 240x240 images.
               adConfig.imageWidth = 240;
               adConfig.imageHeight = 240;
               adConfig.adCount = 1;
               nativeAd.load(adConfig, new MMAdFeed.FeedAdListener() {
                    @Override
                    public void onFeedAdLoadError(MMAdError mMAdError) {
                         LogUtil.e("YmNativeSplashAd", "FeedAdLoadError code" + mMAdError.errorCode + ", msg=" + mMAdError.errorMessage);
                         // The next ID is tried at once by calling loadNativeAd again, and feedAd
                         // is nulled after that call returns.
                         adShowIndex++;
                         loadErrorCount++;
                         loadNativeAd();
                         feedAd = null;
                    }

                    @Override
                    public void onFeedAdLoaded(List<MMFeedAd> list) {
                         // Only the first ad is used. A null or empty list counts as a failure and
                         // rotates the same way as a load error.
                         if (list != null && list.size() > 0) {
                              feedAd = list.get(0);
                              if (LogUtil.IS_DEBUG) {
                                   logFeedAd("YmNativeSplashAd", feedAd);
                              }
                              loadErrorCount = 0;
                              showNativeAd();
                         } else {
                              LogUtil.i("YmNativeSplashAd", "FeedAdLoadError list is null");
                              adShowIndex++;
                              loadErrorCount++;
                              loadNativeAd();
                              feedAd = null;
                         }
                    }
               });
          } catch (Exception e) {
               // Any exception restarts rotation at the first ID but leaves loadErrorCount as it
               // was.
               e.printStackTrace();
               // Any exception restarts rotation at the first ID, drops the current ad and tells the
               // listener.
               adShowIndex = 0;
               feedAd = null;
               listener.onError(500, e.getMessage());
          }
     }

     /**
      * Picasso transformation that clips the image to a rounded rectangle of the given radius.
      * key() includes the radius, so Picasso caches each radius separately.
      */
     public class RoundedCornerTransformation implements Transformation {
          private int radius;

          public RoundedCornerTransformation(int radius) {
               this.radius = radius;
          }

          @Override
          public String key() {
               return "round : radius = " + radius;
          }

          @Override
          public Bitmap transform(Bitmap source) {
               int width = source.getWidth();
               int height = source.getHeight();
               // Draws a rounded rectangle filled through a shader of the source, then draws the
               // source again with SRC_IN so that only pixels inside that shape remain. The source
               // is recycled, as Picasso expects when a transformation returns a new bitmap.
               Bitmap output = Bitmap.createBitmap(width, height, source.getConfig());
               Paint paint = new Paint();
               Canvas canvas = new Canvas(output);
               paint.setAntiAlias(true);
               paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
               RectF rectF = new RectF(new Rect(0, 0, width, height));
               canvas.drawRoundRect(rectF, radius, radius, paint);
               paint.setFilterBitmap(true);
               paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
               canvas.drawBitmap(source, 0, 0, paint);
               source.recycle();
               return output;
          }
     }
}
