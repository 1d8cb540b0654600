/*
 * Runs the main screen: a three-tab bottom bar that switches among three fragments stacked in one
 * frame layout, plus handling of the version check and coupon results that the presenter reports
 * back. initView restores the saved language before inflating the layout. It then resolves each
 * tab's click view and its selectable icon and label from id tables, wires the clicks, and either
 * creates and adds the fragments or reuses restored ones. A tab is switched by pairing
 * setTabSelection, which marks that tab's icon and label, with showCurrentFragment, which records
 * curIndex and shows only that fragment. An event-bus subscription, renewed on each resume and
 * ended on destroy, lets other screens jump to tab 0 or 1.
 */
package com.norvavex.funlaila.Activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.norvavex.funlaila.Activity.Goods.Controller.GoodsFC;
import com.norvavex.funlaila.Activity.Goods.Controller.UserEvent;
import com.norvavex.funlaila.Activity.Login.Controller.LoginAC;
import com.norvavex.funlaila.Activity.Login.CouponDialogAdapter;
import com.norvavex.funlaila.Activity.Main.MainView;
import com.norvavex.funlaila.Activity.Main.Model.VersionModel;
import com.norvavex.funlaila.Activity.Main.Presenter.MainPresenter;
import com.norvavex.funlaila.Activity.My.Controller.MyFC;
import com.norvavex.funlaila.Activity.Order.Controller.OrderFC;
import com.norvavex.funlaila.Api.NetClient;
import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.Base.BasePresenter;
import com.norvavex.funlaila.Base.MvpAC;
import com.norvavex.funlaila.R;
import com.norvavex.funlaila.User.UserInfo;
import com.norvavex.funlaila.Utils.AppExit2Back;
import com.norvavex.funlaila.Utils.RxBus.RxBus;
import com.norvavex.funlaila.Utils.language.LanguageUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends MvpAC<MainPresenter> implements MainView {

    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;
    @BindView(R.id.ivBottomTab1)
    ImageView ivBottomTab1;
    @BindView(R.id.tvBottomTab1)
    TextView tvBottomTab1;
    @BindView(R.id.llBottomTab1)
    LinearLayout llBottomTab1;
    @BindView(R.id.ivBottomTab2)
    ImageView ivBottomTab2;
    @BindView(R.id.tvBottomTab2)
    TextView tvBottomTab2;
    @BindView(R.id.llBottomTab2)
    LinearLayout llBottomTab2;
    @BindView(R.id.ivBottomTab3)
    ImageView ivBottomTab3;
    @BindView(R.id.tvBottomTab3)
    TextView tvBottomTab3;
    @BindView(R.id.llBottomTab3)
    LinearLayout llBottomTab3;
    /**
     * One slot per tab in bar order (goods, orders, my account), filled in initView either freshly
     * or from the restored fragment manager.
     */
    private Fragment[] mFragments = new Fragment[3];
    /**
     * Ids of the tab containers that take clicks; its length is what getCount reports.
     */
    private int[] tabClickIds;
    /**
     * Rows are view kinds (icons, then labels) and columns are tabs; setTabSelection walks every
     * row.
     */
    private View[][] vTabSelectViews;
    private View[] vTabClickViews;
    /**
     * Index of the fragment on show; FragmentUtils.add shows this one at first add.
     */
    private int curIndex = 0;
    /**
     * Non-null while the coupon dialog is up; ShowCoupon builds no second dialog until the close
     * button resets it to null.
     */
    private AlertDialog mDialog=null;
    private Disposable mDisposable;

    @Override
    protected BasePresenter createPresenter() {
        // The presenter gets this activity as its MainView, so its results arrive in the onHttp
        // callbacks below.
        return new MainPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is handled in onHttpGetVersionSuccess; a failure reaches
        // onHttpGetActionFailed, which does nothing.
        mvpPresenter.httpGetVersionData();
    }

    @Override
    protected void initView() {
        // Must run before setContentView so the inflated layout resolves its strings in the
        // restored locale.
        recoverLanguage();
        setContentView(R.layout.activity_main);
        // getCount reads tabClickIds, so it must be set before the loops below use getCount.
        tabClickIds = getTabClickIds();
        vTabClickViews = new View[getCount()];
        for (int i = 0; i < getCount(); i++) {
            vTabClickViews[i] = findViewById(tabClickIds[i]);
        }
        int[][] arr = getTabSelectIds();
        if (arr != null && arr.length > 0) {
            // Each row is sized to getCount, 3 here, so a row in getTabSelectIds may hold no more
            // ids than there are tabs; with the current tables this is 2 by 3.
            vTabSelectViews = new View[arr.length][getCount()];
            for (int i = 0; i < arr.length; i++) {
                if (arr[i] != null)
                    for (int j = 0; j < arr[i].length; j++)
                        vTabSelectViews[i][j] = findViewById(arr[i][j]);
            }
        }
        initEvent();
        // Marks the first tab; curIndex starts at 0 in a new instance too, so the fragment shown
        // below matches.
        setTabSelection(0);
        // When the activity is recreated its tabs are already there (restored), so they are taken
        // again instead of being added twice.
        if (getSupportFragmentManager().findFragmentById(R.id.frame_layout) == null) {
            // This order fixes the mapping from tab index to fragment used everywhere else.
            mFragments[0] = GoodsFC.newInstance();
            mFragments[1] = OrderFC.newInstance();
            mFragments[2] = MyFC.newInstance();

            // All three are added at once, with only the one at curIndex left visible.
            FragmentUtils.add(getSupportFragmentManager(), mFragments, R.id.frame_layout, curIndex);
        } else {
            // The manager's first three fragments are taken as the tabs, in the order they were
            // added.
            getSupportFragmentManager().getFragments().subList(0, 3).toArray(mFragments);
            showCurrentFragment(curIndex);
        }
        if (UserInfo.getInstance(this).isLogin()){
            // The coupon fetch runs only for a logged-in user; its result comes to
            // onHttpGetCouponSuccess.
            mvpPresenter.HttpGetCouponData(this);
        }
    }

    /**
     * 恢复上一次的语言状态
     */
    private void recoverLanguage() {
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();

        // Any stored language other than "zh" falls back to US English.
        if (LanguageUtils.getAppLanguage().equals("zh")) {
            configuration.locale = Locale.SIMPLIFIED_CHINESE;
        } else {
            configuration.locale = Locale.US;
        }

        // updateConfiguration changes this Resources object in place, so later lookups through it
        // use the chosen locale.
        resources.updateConfiguration(configuration, dm);
    }


    @SuppressLint("CheckResult")
    @Override
    protected void onResume() {
        super.onResume();
        // Kept while paused, as events 6 and 7 come from screens opened on top of this one; each
        // resume replaces it, and onDestroy ends it.
        if (mDisposable != null)
            mDisposable.dispose();
        mDisposable = RxBus.getInstance().toObservable(UserEvent.class)
                .subscribe(new Consumer<UserEvent>() {
                    @Override
                    public void accept(UserEvent event) throws Exception {
                        // Code 6 jumps to the goods tab and 7 to the orders tab; every other code
                        // is ignored. Code 7 opens tab 1 without the login check a tap on it
                        // makes.
                        if (event.getCode() == 6) {
                            setTabSelection(0);
                            showCurrentFragment(0);
                        } else if (event.getCode() == 7) {
                            setTabSelection(1);
                            showCurrentFragment(1);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before any resume.
        if (mDisposable != null)
            mDisposable.dispose();
    }

    public void initEvent() {
        for (int i = 0; i < vTabClickViews.length; i++) {
            // Copied into a final local so each listener keeps its own tab index.
            final int which = i;
            vTabClickViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The orders tab needs login: a logged-out tap opens the login screen and
                    // leaves the shown tab and its selection unchanged.
                    if (which == 1) {
                        if (!UserInfo.getInstance(MainActivity.this).isLogin()) {
                            Intent intent = new Intent(MainActivity.this, LoginAC.class);
                            startActivity(intent);
                        } else {
                            setTabSelection(which);
                            showCurrentFragment(which);
                        }
                    } else {
                        setTabSelection(which);
                        showCurrentFragment(which);
                    }
                }
            });
        }
    }


    /**
     * Parses the decoded coupon payload and, when its "list" holds real entries, lists them in a
     * dialog.
     */
    private void ShowCoupon(String s){
        // Malformed JSON only prints a stack trace, and no dialog appears.
        try {
            JSONObject jsonObject=new JSONObject(s);
            // The list's JSON text must be longer than 5 characters, so an empty "[]" (2
            // characters) shows nothing.
            if (jsonObject.optString("list").length()>5){
                List<JSONObject> arrayList=new ArrayList<>();
                JSONArray jsonArray=jsonObject.optJSONArray("list");
                for (int i = 0; i <jsonArray.length() ; i++) {
                    arrayList.add(jsonArray.optJSONObject(i));
                }
                // Inflated on every call, but used only when no dialog is already open.
                View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_coupon, null, false);
                if (mDialog==null){
                    mDialog=new AlertDialog.Builder(this)
                            .setView(dialogView)
                            .create();
                    RecyclerView recyclerView=dialogView.findViewById(R.id.recyclerView);
                    dialogView.findViewById(R.id.dialog_del).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mDialog.dismiss();
                            // Resetting the field lets a later coupon response open a fresh
                            // dialog.
                            mDialog=null;
                        }
                    });
                    recyclerView.setLayoutManager(new LinearLayoutManager(this));
                    recyclerView.setAdapter(new CouponDialogAdapter(MainActivity.this,arrayList));
                    // A transparent window background leaves only the layout's own drawing
                    // visible.
                    mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    mDialog.show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 显示当前 fragment
     *
     * @param curIndex index of the fragment to show
     */
    private void showCurrentFragment(int curIndex) {
        // The parameter shadows the field; this stores it for later reads.
        this.curIndex = curIndex;
        // Shows mFragments[curIndex] and hides the other two.
        FragmentUtils.showHide(curIndex, mFragments);
    }


    /**
     * Position in this array is the tab index; it must line up with the columns of getTabSelectIds
     * and with mFragments.
     */
    protected int[] getTabClickIds() {
        return new int[]{R.id.llBottomTab1, R.id.llBottomTab2, R.id.llBottomTab3};
    }

    protected int[][] getTabSelectIds() {
        return new int[][]{new int[]{R.id.ivBottomTab1, R.id.ivBottomTab2, R.id.ivBottomTab3}, new int[]{R.id.tvBottomTab1, R.id.tvBottomTab2, R.id.tvBottomTab3}};
    }

    public int getCount() {
        // Reports 0 until initView assigns tabClickIds.
        return (tabClickIds == null) ? 0 : tabClickIds.length;
    }

    protected void setTabSelection(int position) {
        // Does nothing before initView has built the views; a position outside 0 to 2 leaves every
        // tab unselected.
        if (vTabSelectViews == null) {
            return;
        }
        for (int i = 0; i < vTabSelectViews.length; i++) {
            if (vTabSelectViews[i] == null) {
                continue;
            }
            for (int j = 0; j < vTabSelectViews[i].length; j++) {
                if (j == position) {
                    vTabSelectViews[i][j].setSelected(true);
                } else {
                    vTabSelectViews[i][j].setSelected(false);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handed to AppExit2Back instead of the default handling in super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppExit2Back.exitApp(this);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onHttpGetVersionSuccess(final VersionModel model) {
        // Both counters start at 0, so the comparison loop below runs at least once.
        int versionOfInstalled = 0;
        PackageManager packageManager = getPackageManager();// 获取packagemanager
        PackageInfo packInfo;
        String versionName = "";
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Compared part by part up to the first that differs, a missing part counting as 0, so
        // "1.10" is newer than "1.9".
        String[] installed = versionName.split("\\.");
        String[] latest = model.getData().getVersion().split("\\.");
        int versionOfLatest = 0;
        // For example, installed "2.0" against latest "2": step 0 gives 2 and 2, step 1 gives 0
        // and 0, the loop ends equal and no prompt appears.
        for (int i = 0; versionOfLatest == versionOfInstalled && i < Math.max(installed.length, latest.length); i++) {
            versionOfInstalled = i < installed.length ? Integer.valueOf(installed[i]) : 0;
            versionOfLatest = i < latest.length ? Integer.valueOf(latest[i]) : 0;
        }
        Log.e("ctionSuccess: ", versionOfLatest + "," + versionOfInstalled);
        // Only a strictly newer server version acts; an equal or older one does nothing.
        if ((versionOfLatest) > (versionOfInstalled)) {
            //提示更新
            if (model.getData().getForce_update() == 0) {
                new AlertDialog.Builder(MainActivity.this)
                        .setTitle(getResources().getString(R.string.wxts))
                        .setMessage(getResources().getString(R.string.newapp))
                        .setNegativeButton(getResources().getString(R.string.cancel), null)
                        .setPositiveButton(getResources().getString(R.string.download), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                // Download opens the server's URL with whatever app handles
                                // ACTION_VIEW for it.
                                Uri content_url = Uri.parse(model.getData().getUrl());
                                intent.setData(content_url);
                                startActivity(intent);
                            }
                        }).show();
            } else {
                //强制更新
                ToastUtils.showShort(getResources().getString(R.string.download2));
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(model.getData().getUrl());
                intent.setData(content_url);
                startActivity(intent);
                // Closes the main screen right after launching the download link.
                finish();
            }
        }
    }

    @Override
    public void onHttpGetActionFailed(String msg) {
    }


    @Override
    public void onHttpGetCouponSuccess(BaseModel model) {
        // Only errcode "0" counts as success; the data is decoded by NetClient before ShowCoupon
        // parses it.
        if (model.getErrcode().equals("0")){
            ShowCoupon(NetClient.decode(model.getData()));
        }
    }
}
