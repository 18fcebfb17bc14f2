/*
 * Builds the profile screen. onCreateView inflates the layout, binds its views and shows or hides
 * the personal, company, management and statistics sections from the three role flags of the
 * stored login details. On each resume it fetches the user's statistics and fills the name, avatar
 * and counts on the main thread. Most row clicks start a screen directly, while the real-name and
 * shop-management rows first query the server and branch on its answer. The three requests share
 * one progress dialog field: it is created when absent and dismissed and cleared by whichever
 * reply arrives first.
 */
package com.renvitra.meiye.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.net.NetResult;
import com.renvitra.business.net.login.NetLoginDetails;
import com.renvitra.business.net.mine.NetHasInfoResult;
import com.renvitra.business.net.mine.NetStatisticsDetails;
import com.renvitra.business.net.mine.NetStatisticsResult;
import com.renvitra.business.utils.Constant;
import com.renvitra.meiye.R;
import com.renvitra.meiye.activity.mine.AddFriendActivity;
import com.renvitra.meiye.activity.mine.CertificateActivity;
import com.renvitra.meiye.activity.mine.ChangePicActivity;
import com.renvitra.meiye.activity.mine.CheckShopActivity;
import com.renvitra.meiye.activity.mine.CheckTopActivity;
import com.renvitra.meiye.activity.mine.CheckVideoActivity;
import com.renvitra.meiye.activity.mine.FriendListActivity;
import com.renvitra.meiye.activity.mine.LikeActivity;
import com.renvitra.meiye.activity.mine.ManagerCertificateActivity;
import com.renvitra.meiye.activity.mine.ManagerUserActivity;
import com.renvitra.meiye.activity.mine.MessageActivity;
import com.renvitra.meiye.activity.mine.MyPurchaseActivity;
import com.renvitra.meiye.activity.mine.OrderManagerActivity;
import com.renvitra.meiye.activity.mine.PublishListActivity;
import com.renvitra.meiye.activity.mine.ReallyActivity;
import com.renvitra.meiye.activity.mine.SettingActivity;
import com.renvitra.meiye.activity.mine.ShopActivity;
import com.renvitra.meiye.activity.mine.ShopManagerActivity;
import com.renvitra.meiye.activity.mine.ViolationGoodsActivity;
import com.renvitra.meiye.utils.AppHolder;
import com.renvitra.meiye.utils.ImageLoader;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * @描述: 我的
 */
public class MyFragment extends Fragment {

    @Bind(R.id.tv_user_name)
    TextView mTvUserName;
    @Bind(R.id.iv_set)
    ImageView mIvSet;
    @Bind(R.id.iv_mine_logo)
    ImageView mLogo;
    @Bind(R.id.ll_statistics)
    LinearLayout mLlStatistics;
    @Bind(R.id.tv_like)
    TextView mTvLike;
    @Bind(R.id.tv_attention)
    TextView mTvAttention;
    @Bind(R.id.tv_fan)
    TextView mTvFan;
    @Bind(R.id.iv_add_friend)
    ImageView mIvAddFriend;
    @Bind(R.id.rl_really)
    RelativeLayout mRlReally;
    @Bind(R.id.ll_person)
    LinearLayout mLlPerson;
    @Bind(R.id.rl_friend)
    RelativeLayout mRlFriend;
    @Bind(R.id.rl_publish)
    RelativeLayout mRlPublish;
    @Bind(R.id.rl_like)
    RelativeLayout mRlLike;
    @Bind(R.id.rl_buy)
    RelativeLayout mRlBuy;
    @Bind(R.id.rl_message)
    RelativeLayout mRlMessage;
    @Bind(R.id.ll_company)
    LinearLayout mLlCompany;
    @Bind(R.id.rl_certificate)
    RelativeLayout mRlCertificate;
    @Bind(R.id.rl_shop)
    RelativeLayout mRlShop;
    @Bind(R.id.rl_manager_shop)
    RelativeLayout mRlManagerShop;
    @Bind(R.id.rl_order)
    RelativeLayout mRlOrder;
    @Bind(R.id.ll_manager)
    LinearLayout mLlManager;
    @Bind(R.id.rl_check_top)
    RelativeLayout mCheckTop;
    @Bind(R.id.rl_check_video)
    RelativeLayout mRlCheckVideo;
    @Bind(R.id.rl_manager_certificate)
    RelativeLayout mRlManagerCertificate;
    @Bind(R.id.rl_check_shop)
    RelativeLayout mRlCheckShop;
    @Bind(R.id.rl_manager_user)
    RelativeLayout mRlManagerUser;
    @Bind(R.id.rl_manager_pic)
    RelativeLayout mRlManagerPic;
    @Bind(R.id.rl_violation_goods)
    RelativeLayout mRlViolationGoods;

    /**
     * Read from AppHolder each time the view is created; only its isUser, isAdmin and isTopAdmin
     * flags are used.
     */
    private NetLoginDetails details;
    /**
     * Null means no dialog is up. A request started while another is pending reuses the showing
     * dialog, the first reply dismisses it and resets the field, and later replies then find null
     * and skip the dismiss.
     */
    private ProgressDialog progressDialog;
    /**
     * Latest statistics from the server; set only on a reply with code 1 and read by initViews
     * right after.
     */
    private NetStatisticsDetails userInfo;

    /**
     * Roles by (isUser, isAdmin, isTopAdmin): (true,false,false) shows personal and statistics and
     * hides company and manager; (false,false,false) does the same but leaves company as the
     * layout declares it; (true,true,false) shows manager without user management and hides
     * personal and statistics; (true,true,true) shows the manager section. Any other mix, such as
     * isAdmin without isUser, matches no branch and keeps the layout defaults.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        // Binding must precede the visibility calls below, which go through the bound fields.
        ButterKnife.bind(this, view);
        // A value is required here: the first isUser call would throw on null.
        details = AppHolder.getUserInfo();
        if (details.isUser() && !details.isAdmin() && !details.isTopAdmin()) {
            mLlPerson.setVisibility(View.VISIBLE);
            mLlCompany.setVisibility(View.GONE);
            mLlManager.setVisibility(View.GONE);
            mLlStatistics.setVisibility(View.VISIBLE);
        } else if (!details.isUser() && !details.isAdmin() && !details.isTopAdmin()) {
            mLlPerson.setVisibility(View.VISIBLE);
            mLlManager.setVisibility(View.GONE);
            mLlStatistics.setVisibility(View.VISIBLE);
        } else if (details.isUser() && details.isAdmin() && !details.isTopAdmin()) {
            mLlPerson.setVisibility(View.GONE);
            mLlManager.setVisibility(View.VISIBLE);
            // Only this branch hides user management; top admins in the next branch keep whatever
            // visibility the layout gives that row.
            mRlManagerUser.setVisibility(View.GONE);
            mLlStatistics.setVisibility(View.GONE);
        } else if (details.isUser() && details.isAdmin() && details.isTopAdmin()) {
            mLlPerson.setVisibility(View.GONE);
            mLlManager.setVisibility(View.VISIBLE);
            mLlStatistics.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onResume() {
        // Statistics reload on every resume, so the counts refresh when the user comes back from
        // any screen opened by the rows below.
        super.onResume();
        initMembers();
    }

    /**
     * subscribeOn runs the request on a new thread, and observeOn delivers both callbacks on the
     * main thread, where the dialog and the views may be touched.
     */
    private void initMembers() {
        // If another request already put up the dialog, it is reused rather than stacked.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        MineManager.getInstance().getStatistics()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetStatisticsResult>() {
                    @Override
                    public void call(NetStatisticsResult netStatisticsResult) {
                        // Dismissing comes before the code check so the dialog closes on success
                        // and on a server-side error alike.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // Only code 1 counts as success; any other code shows the server's message
                        // and leaves the previous counts on screen.
                        if (netStatisticsResult.getCode() == 1) {
                            userInfo = netStatisticsResult.getData();
                            initViews();
                        } else {
                            ToastUtils.showShort(netStatisticsResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // On a failed request the screen keeps its last values; the next resume
                        // tries again.
                        ToastUtils.showShort("获取个人信息失败，请检查网络状态");
                    }
                });
    }

    /**
     * The avatar URL is Constant.BASEPIC followed by the photo path. Each count gets a label
     * suffix, so a bLikedNum of 12 shows as 12获赞, and the attention and fans counts follow the
     * same pattern.
     */
    private void initViews() {
        ImageLoader.loadImage(mLogo, Constant.BASEPIC + userInfo.getPhoto());
        mTvUserName.setText(userInfo.getPartyName());
        mTvLike.setText(userInfo.getbLikedNum() + "获赞");
        mTvAttention.setText(userInfo.getAttendNum() + "关注");
        mTvFan.setText(userInfo.getFansNum() + "粉丝");
    }

    @OnClick(R.id.iv_set)
    void getSetting() {
        //设置
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    @OnClick(R.id.tv_attention)
    void getAttention() {
        //关注
    }

    @OnClick(R.id.tv_fan)
    void getFan() {
        //粉丝
    }

    @OnClick(R.id.iv_add_friend)
    void getAddFriend() {
        //添加好友
        startActivity(new Intent(getActivity(), AddFriendActivity.class));
    }

    @OnClick(R.id.rl_friend)
    void getFriendList() {
        //好友列表
        startActivity(new Intent(getActivity(), FriendListActivity.class));
    }

    /**
     * The real-name form opens only when the server reports the account as not yet authenticated;
     * an authenticated account gets a toast instead.
     */
    @OnClick(R.id.rl_really)
    void getReally() {
        //实名认证
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        MineManager.getInstance().getIsReally()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetHasInfoResult>() {
                    @Override
                    public void call(NetHasInfoResult netHasInfoResult) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // The reply can arrive after the fragment has left its activity, and
                        // startActivity on a detached fragment throws, so the reply is dropped at
                        // this point, after the dialog is already closed.
                        if (!isAdded()) return;
                        if (netHasInfoResult.getCode() == 1) {
                            // getData is read only under code 1, where the reply carries the
                            // authentication state.
                            if (netHasInfoResult.getData().isHasAuthed()) {
                                //已认证
                                ToastUtils.showShort("账号已实名认证");
                            } else {
                                startActivity(new Intent(getActivity(), ReallyActivity.class));
                            }
                        } else {
                            ToastUtils.showShort(netHasInfoResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        ToastUtils.showShort("获取个人信息失败，请检查网络状态");
                    }
                });
    }

    @OnClick(R.id.rl_publish)
    void getPublish() {
        //我发布的
        startActivity(new Intent(getActivity(), PublishListActivity.class));
    }

    @OnClick(R.id.rl_like)
    void getLike() {
        //我点过赞的
        startActivity(new Intent(getActivity(), LikeActivity.class));
    }

    @OnClick(R.id.rl_buy)
    void getBuy() {
        //我买到的
        startActivity(new Intent(getActivity(), MyPurchaseActivity.class));
    }

    @OnClick(R.id.rl_message)
    void getMessage() {
        //消息
        startActivity(new Intent(getActivity(), MessageActivity.class));
    }

    @OnClick(R.id.rl_certificate)
    void getCertificate() {
        //资质认证
        startActivity(new Intent(getActivity(), CertificateActivity.class));
    }

    @OnClick(R.id.rl_shop)
    void getShop() {
        //认证商铺
        startActivity(new Intent(getActivity(), ShopActivity.class));
    }

    @OnClick(R.id.rl_manager_shop)
    void getManagerShop() {
        //经营商铺
        initStatus();
    }

    /**
     * A reply with code 1 opens the shop management screen; nothing in the reply beyond its code
     * and message is read. Any other code shows the server's message.
     */
    private void initStatus() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        MineManager.getInstance().getShopStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetResult>() {
                    @Override
                    public void call(NetResult netResult) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // Same detached-fragment guard as in getReally, placed after the dialog is
                        // closed.
                        if (!isAdded()) return;
                        if (netResult.getCode() == 1) {
                            startActivity(new Intent(getActivity(), ShopManagerActivity.class));
                        } else {
                            ToastUtils.showShort(netResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        ToastUtils.showShort("获取商铺状态失败，请检查网络状态");
                    }
                });
    }

    @OnClick(R.id.rl_order)
    void getOrder() {
        //订单管理
        startActivity(new Intent(getActivity(), OrderManagerActivity.class));
    }

    /**
     * From here down the manager rows open their screens directly with no server check; which of
     * them the user can reach is decided only by the visibility set in onCreateView.
     */
    @OnClick(R.id.rl_check_top)
    void getCheckTop() {
        //置顶审核
        startActivity(new Intent(getActivity(), CheckTopActivity.class));
    }

    @OnClick(R.id.rl_check_video)
    void getCheckVideo() {
        //视频审核
        startActivity(new Intent(getActivity(), CheckVideoActivity.class));
    }

    @OnClick(R.id.rl_manager_certificate)
    void getManagerCertificate() {
        //证书审核
        startActivity(new Intent(getActivity(), ManagerCertificateActivity.class));
    }

    @OnClick(R.id.rl_check_shop)
    void getCheckShop() {
        //商铺审核
        startActivity(new Intent(getActivity(), CheckShopActivity.class));
    }

    @OnClick(R.id.rl_manager_user)
    void getManagerUser() {
        //用户管理
        startActivity(new Intent(getActivity(), ManagerUserActivity.class));
    }

    @OnClick(R.id.rl_manager_pic)
    void getManagerPic() {
        //更换图片
        startActivity(new Intent(getActivity(), ChangePicActivity.class));
    }

    @OnClick(R.id.rl_violation_goods)
    void getViolationGoods() {
        //违禁商品
        startActivity(new Intent(getActivity(), ViolationGoodsActivity.class));
    }
}
