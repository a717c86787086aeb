/*
 * Wraps each subclass's layout in a white RelativeLayout with a shared title bar on top and the
 * content placed below it. It also exposes helpers that change the bar's title, left button, right
 * button and finish text. Besides the layout, it reports resume and pause to MobclickAgent, turns
 * on a translucent status bar from KitKat on, and offers helpers for dialogs, sharing, toasts,
 * banners, dialing and login. setContentView must run before the title-bar helpers, because they
 * use the views it looks up; setTitle alone tolerates a missing title view. Static helpers geocode
 * an address and measure its distance from the coordinates held in Config.
 */
package com.talranor.shoop.shoop.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.mob.MobSDK;
import com.talranor.shoop.R;
import com.talranor.shoop.shoop.adapter.YhqZtAdapter;
import com.talranor.shoop.shoop.config.Config;
import com.talranor.shoop.shoop.dialog.PayWayDialog;
import com.talranor.shoop.shoop.dialog.PersionDialog;
import com.talranor.shoop.shoop.dialog.YhqDialog;
import com.talranor.shoop.shoop.dialog.showDilog;
import com.talranor.shoop.shoop.model.YhqBean;
import com.talranor.shoop.shoop.model.YhqListBean;
import com.talranor.shoop.shoop.model.YhqLogionBean;
import com.talranor.shoop.shoop.utils.GlideImageLoader;
import com.talranor.shoop.shoop.utils.LongKm;
import com.talranor.shoop.shoop.view.SpaceItemDecoration;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public abstract class BaseActivity extends SuperBaseActivity {

    /**
     * Full-size params, applied when a subclass passes a layout id or a bare view.
     */
    protected static final ViewGroup.LayoutParams PARENT_LAYOUT_PARAMS = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * The title bar spans the width but is only as tall as its own content.
     */
    protected static final ViewGroup.LayoutParams CONTENT_LAYOUT_PARAMS = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * Root handed to the framework; created once, then cleared and refilled on every
     * setContentView call.
     */
    private RelativeLayout parentLayout;
    /**
     * Recreated on each setContentView call to hold the subclass's view.
     */
    private RelativeLayout contentLayout;
    protected Context mContext = this;
    /**
     * Inflated only once, so text and listeners set on its children survive later setContentView
     * calls.
     */
    public View titleBar;
    private TextView tvTitle2;
    public ImageView btTitleLeft;
    /**
     * The right button of this activity's title bar, set in setContentView.
     */
    public TextView btTitleRight;
    private TextView txtfinsh;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       // initState repeats this same version check, so either check alone would be enough.
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            initState();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause, so every visible period is reported as one
        // session.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected abstract int getLayoutId();


    @Override
    public void setContentView(int layoutResID) {
        // Inflates with a null parent, so the layout root's own params are ignored and full-size
        // params are used instead.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null), PARENT_LAYOUT_PARAMS);
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, PARENT_LAYOUT_PARAMS);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // removeAllViews detaches the old title bar, so the same instance can be added again below
        // without an already-has-parent error.
        if (parentLayout == null) {
            parentLayout = new RelativeLayout(this);
        } else {
            parentLayout.removeAllViews();
        }
        parentLayout.setBackgroundColor(Color.WHITE);
        contentLayout = new RelativeLayout(this);
        contentLayout.addView(view, params);

        // The id is set only here; the BELOW rule further down needs it as its anchor.
        if (titleBar == null) {
            titleBar = LayoutInflater.from(this).inflate(R.layout.activity_base, null);
            titleBar.setId(R.id.title_bar);
        }

        // Re-looked up on every call, but because titleBar is reused these fields point at the
        // same views each time.
        tvTitle2 = (TextView) titleBar.findViewById(R.id.text_title2);
        btTitleLeft = titleBar.findViewById(R.id.btn_title_left);
        btTitleRight= (TextView) titleBar.findViewById(R.id.btn_title_right);
        txtfinsh = (TextView) titleBar.findViewById(R.id.txtfinsh);
        parentLayout.addView(titleBar, CONTENT_LAYOUT_PARAMS);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Places the content under the title bar; without the id set above, the rule would have
        // nothing to anchor to.
        lp.addRule(RelativeLayout.BELOW, titleBar.getId());

        parentLayout.addView(contentLayout, lp);

        // The framework receives parentLayout, so params passed in by the caller apply only inside
        // contentLayout.
        super.setContentView(parentLayout);
    }

    private void initState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // A translucent status bar lets the window draw beneath the status bar.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * The share sheet is shown with MobSDK's context, not this activity.
     */
    public void ShareWx(String title, String titleUrl,String text,String imagePath,String url) {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(title);
        oks.setTitleUrl(titleUrl);
        oks.setText(text);
        oks.setImagePath(imagePath);
        oks.setUrl(url);
        oks.show(MobSDK.getContext());
    }
    /**
     * getRealMetrics reports the full display, so the height includes system bars such as the
     * navigation bar.
     */
    public int getHigh() {
        DisplayMetrics realMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(realMetrics);
        return realMetrics.heightPixels;
    }
    /**
     * A null listener leaves any earlier listener in place, while the text is always replaced; the
     * method needs setContentView to have run first.
     */
    public void ShareVisable(String titlename, View.OnClickListener onClickListener) {
        if (onClickListener!=null){
            btTitleRight.setOnClickListener(onClickListener);
        }
        btTitleRight.setText(titlename);
    }
    /**
     * Shows the dialog first, then ggMsgFangfa passes it the texts and the two listeners.
     */
    public void showPopHd(String title, String titlename, String msg, showDilog.OKButtonOnClickListener cancelClickListener, showDilog.OKButtonOnClickListener okButtonOnClickListener) {
        showDilog msgTags = new showDilog(BaseActivity.this, R.style.MyDialog);
        msgTags.show();
        msgTags.ggMsgFangfa(title,titlename,msg,cancelClickListener, okButtonOnClickListener);
    }

    /**
     * Same show-then-configure order as showPopHd, here through setOnClic.
     */
    public void persionmDiolog(PersionDialog.OKButtonOnClickListener cancelClickListener,
                               PersionDialog.OKButtonOnClickListener okButtonOnClickListener) {
        final PersionDialog msgTags = new PersionDialog(BaseActivity.this, R.style.MyDialog);
        msgTags.show();
        msgTags.setOnClic(cancelClickListener, okButtonOnClickListener);
    }



    /**
     * Overload for coupon items, showing a YhqDialog instead of showDilog.
     */
    public void showPopHd(List<YhqBean.ItemsBean> itemsBeans, showDilog.OKButtonOnClickListener cancelClickListener, showDilog.OKButtonOnClickListener okButtonOnClickListener) {
        YhqDialog msgTags = new YhqDialog(BaseActivity.this, R.style.MyDialog,itemsBeans);
        msgTags.show();
        msgTags.ggMsgFangfa(cancelClickListener, okButtonOnClickListener);
    }
    public void showPopLogion(List<YhqLogionBean.ItemsBean> itemsBeans, showDilog.OKButtonOnClickListener cancelClickListener, showDilog.OKButtonOnClickListener okButtonOnClickListener) {
        // The extra 0 argument selects a different YhqDialog constructor from the one used in
        // showPopHd.
        YhqDialog msgTags = new YhqDialog(BaseActivity.this, R.style.MyDialog,itemsBeans,0);
        msgTags.show();
        msgTags.ggMsgFangfa(cancelClickListener, okButtonOnClickListener);
    }

    /**
     * The dialog itself is built on this activity, while shlq is only the context for the list's
     * layout manager and adapter.
     */
    public void showBottomDiolog(List<YhqListBean.ItemsBean> itemsBeans, BaseActivity shlq) {
        BaseActivity context = shlq;
        final Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.shop_yhq, null);
        bottomDialog.setContentView(contentView);
        // The content view has layout params only after it is set on the dialog; widening them to
        // the screen width makes the sheet fill the bottom edge.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        TextView txt_gbtk = (TextView) contentView.findViewById(R.id.txt_gbtk);
        txt_gbtk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        RecyclerView recview = (RecyclerView) contentView.findViewById(R.id.recview);

        // A one-column vertical grid, so the list behaves like a plain vertical list with 30 px
        // item spacing.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,1,GridLayoutManager.VERTICAL,false);

        YhqZtAdapter yhqfragmentAdapter = new YhqZtAdapter(itemsBeans,context,1,null);



        recview.setLayoutManager(gridLayoutManager);
        recview.addItemDecoration(new SpaceItemDecoration(30));
        recview.setAdapter(yhqfragmentAdapter);


        bottomDialog.show();
    }

    public void selectPay(PayWayDialog.OKButtonOnClickListener cancelClickListener, PayWayDialog.OKButtonOnClickListener okButtonOnClickListener) {
        PayWayDialog payWayDialog = new PayWayDialog(BaseActivity.this,R.style.MyDialog);
        payWayDialog.show();
        payWayDialog.setOnclic(cancelClickListener, okButtonOnClickListener);
    }

    public void goLogin(Context context) {
        Intent intent = new Intent();
        // The given context only names the source of the Intent's component; the launch always
        // runs from this activity.
        intent.setClass(context, LoginActivity.class);
        startActivity(intent);
    }

    public void goAccount(View view) {

    }
    public void goBack(View.OnClickListener onClickListener) {
        // A null listener keeps the back button's existing behaviour.
        if (onClickListener!=null){
            btTitleLeft.setOnClickListener(onClickListener);
        }

    }

    public void callPhone(String mobile) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        intent.setData(Uri.parse("tel:" + mobile));
        startActivity(intent);
    }

    /**
     * 1 shows the whole bar and 0 hides the whole bar; any other value hides only the back button
     * and leaves the bar's visibility as it was.
     */
    public void setTitleVisibale(int titleVisibale) {
        if (titleVisibale==1){
            titleBar.setVisibility(View.VISIBLE);
        }
       else if (titleVisibale==0){
            titleBar.setVisibility(View.GONE);}
        else {
            btTitleLeft.setVisibility(View.GONE);
        }

    }
    public boolean getIfLogin() {
        return mPreferencesManager.getIfLogin();
    }

    public String getUserName() {
        return mPreferencesManager.getUserName();
    }

    /**
     * A long toast centred on the screen rather than at the bottom.
     */
    public void showToast(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    /**
     * 1 shows the finish text and any other value hides it; the finishing listener is attached in
     * both cases.
     */
    public void settxtFinish(int titleVisibale) {
        if (titleVisibale==1){
            txtfinsh.setVisibility(View.VISIBLE);
        }
        else{
            txtfinsh.setVisibility(View.GONE);}

        txtfinsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void setCuttenerLine(TextView textView) {
        // setFlags replaces all paint flags with strike-through, which clears anti-aliasing, so
        // the next line has to turn it back on.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);//抗锯齿
    }

    /**
     * The list is raw and loaded through GlideImageLoader; the banner auto-plays with a depth-page
     * transition every 5000 ms.
     */
    public void startBanner(Banner banne, List list) {
        banne.setBannerStyle(1);
        banne.setIndicatorGravity(7);
        banne.setImageLoader(new GlideImageLoader());
        banne.setImages(list);
        banne.setBannerAnimation(Transformer.DepthPage);
        banne.isAutoPlay(true);
        banne.setDelayTime(5000);
        banne.start();
    }

    /**
     * 设置标题文字
     */
    public void setTitle(String titleText) {
        if (tvTitle2 != null) {
            tvTitle2.setText(titleText);
        }
    }

    /**
     * Geocodes only the first match, using Locale.CHINA. A null address, no match or an
     * IOException leaves the point at 0,0, and the distance is still measured when Config holds
     * coordinates. The method returns "" only when either Config coordinate is empty.
     */
    public static String getGeoPointBystr(Context context, String strAddress) {
        double geoLat = 0.0;//纬度
        double geoLng = 0.0;//经度
        if (strAddress != null) {
            Geocoder geocoder = new Geocoder(context, Locale.CHINA);
            List<Address> list = null;
            try {
                list = geocoder.getFromLocationName(strAddress, 1);
                if (list != null && !list.isEmpty()) {
                    Address address = list.get(0);
                    geoLat = address.getLatitude();
                    geoLng = address.getLongitude();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Config coordinates are strings; a value that is not numeric makes parseDouble throw
        // NumberFormatException.
        if (!Config.adressetLongitude.equals("")&&!Config.adressgetLatitude.equals("")){
            double lang = Double.parseDouble(Config.adressetLongitude);
            double lat = Double.parseDouble(Config.adressgetLatitude);
            return  LongKm.intChange2Str(getDistance(lang, lat, geoLng, geoLat));
        }

        return "";
    }

    /**
     * Same geocoding as getGeoPointBystr, but it returns raw whole metres, with 0 when Config has
     * no coordinates.
     */
    public static int getGeoPoint(Context context, String strAddress) {
        double geoLat = 0.0;//纬度
        double geoLng = 0.0;//经度
        if (strAddress != null) {
            Geocoder geocoder = new Geocoder(context, Locale.CHINA);
            List<Address> list = null;
            try {
                list = geocoder.getFromLocationName(strAddress, 1);
                if (list != null && !list.isEmpty()) {
                    Address address = list.get(0);
                    geoLat = address.getLatitude();
                    geoLng = address.getLongitude();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (!Config.adressetLongitude.equals("")&&!Config.adressgetLatitude.equals("")){
            double lang = Double.parseDouble(Config.adressetLongitude);
            double lat = Double.parseDouble(Config.adressgetLatitude);
            return  getDistance(lang, lat, geoLng, geoLat);
        }

        return 0;
    }
    /**
     * Takes longitude before latitude, the reverse of Location.distanceBetween, so the arguments
     * are swapped on the call. The metres are rounded up, so 1234.2 becomes 1235.
     */
    public static int getDistance(double lon1, double lat1, double lon2, double lat2){
        float[] results = new float[1];
        Location.distanceBetween(lat1, lon1, lat2, lon2, results);
        return (int) Math.ceil(results[0]);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
