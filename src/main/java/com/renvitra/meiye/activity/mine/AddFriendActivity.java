/*
 * Searches party organisations by keyword, lists the results and lets the user follow or unfollow
 * each one. Pressing the keyboard search key strips whitespace and calls getParty. getParty loads
 * the list through MineManager on a new thread and hands the result to MyAdapter on the main
 * thread. Tapping a row's attention label calls setParty with "add" or "cancel", and a successful
 * change re-runs getParty with the field's text to refresh the labels. One progressDialog serves
 * as the busy indicator for both requests. Every request subscription goes into one
 * CompositeSubscription, which onDestroy clears.
 */
package com.renvitra.meiye.activity.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.net.NetResult;
import com.renvitra.business.net.mine.NetPartyDetails;
import com.renvitra.business.net.mine.NetPartyResult;
import com.renvitra.business.utils.Constant;
import com.renvitra.meiye.R;
import com.renvitra.meiye.utils.BaseUtils;
import com.renvitra.meiye.utils.ImageLoader;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

//搜索党组织并关注或取消关注
public class AddFriendActivity extends AppCompatActivity {

    /**
     * Package-private so the generated binder can assign them; they stay null until
     * ButterKnife.bind runs in onCreate.
     */
    ImageView mBack;
    EditText mEtSearch;
    ImageView mIvClose;
    RecyclerView mRecycle;

    /**
     * Created once in onCreate but only attached to mRecycle after the first successful search, so
     * the list shows nothing before that.
     */
    private MyAdapter mAdapter;
    /**
     * Non-null only while a request is in flight: each callback dismisses it and sets it back to
     * null, so the next request builds a fresh dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Holds the list from the last successful search; the adapter is given this same reference.
     */
    private List<NetPartyDetails> partyList;
    /**
     * Collects every request so onDestroy can unsubscribe those still pending, which stops their
     * callbacks from touching views after the screen is gone.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        // Must come before any use of the view fields below, since the binder is what assigns
        // them.
        ButterKnife.bind(this);
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MyAdapter();
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action is consumed, by returning true; any other editor action
                // returns false so the default handling still runs.
                if (i == EditorInfo.IME_ACTION_SEARCH){
                    BaseUtils.hideInput(AddFriendActivity.this);
                    String key = mEtSearch.getText().toString();
                    // Removes every whitespace character, including inner ones: " ab c " becomes
                    // "abc", and input made only of spaces becomes empty, which triggers the
                    // prompt instead of a request.
                    key = key.replaceAll("\\s*", "");
                    if(key.length() > 0){
                        getParty(key);
                    }else {
                        ToastUtils.showShort("请输入搜索关键词");
                    }
                    return true;
                }
                return false;
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is visible only while the field holds text, including when it
                // holds only spaces.
                if(editable.toString().length() > 0){
                    mIvClose.setVisibility(View.VISIBLE);
                }else{
                    mIvClose.setVisibility(View.GONE);
                }
            }
        });
    }

    //获取党组织信息
    private void getParty(String key) {
        // If a dialog already exists, a request is still running; no second dialog is made, but
        // the new request is still sent.
        if(progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        // subscribeOn runs the network call on a new thread, and observeOn delivers both callbacks
        // on the main thread so they can update views.
        subscriptions.add(MineManager.getInstance().getPartyList(key)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetPartyResult>() {
                    @Override
                    public void call(NetPartyResult netPartyResult) {
                        if(progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // A code of 1 counts as success; any other code shows the server's message
                        // and leaves the current list unchanged.
                        if (netPartyResult.getCode() == 1){
                            partyList = netPartyResult.getData();
                            mAdapter.setData(partyList);
                            // setData sends no change notification, so setting the adapter again
                            // is what makes the RecyclerView rebind its rows with the new list.
                            mRecycle.setAdapter(mAdapter);
                        }else {
                            ToastUtils.showShort(netPartyResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // Every error reaching this handler gets the same network hint, whatever
                        // its cause.
                        ToastUtils.showShort("获取数据失败，请检查网络状态");
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes pending requests so their callbacks never run on a destroyed activity.
        subscriptions.clear();
        // A dialog still showing while the activity is destroyed would outlive its window, so it
        // is dismissed here.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    void getBack() {
        this.onBackPressed();
    }

    /**
     * setText("") already fires afterTextChanged, which hides the icon; hiding it here as well
     * gives the same result.
     */
    void getClose(){
        mEtSearch.setText("");
        mIvClose.setVisibility(View.GONE);
    }

    //订阅党组织，取关
    private void setParty(String partyId, String option) {
        if(progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        // option is passed through unchanged; the adapter supplies "add" or "cancel" depending on
        // the item's current state.
        subscriptions.add(MineManager.getInstance().getAddParty(partyId,option)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetResult>() {
                    @Override
                    public void call(NetResult netResult) {
                        if(progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        if (netResult.getCode() == 1){
                            ToastUtils.showShort("操作成功");
                            // Re-running the search refreshes every row's attended flag from the
                            // server. It passes the field's raw text, without the whitespace
                            // removal that the search action applies.
                            getParty(mEtSearch.getText().toString());
                        }else {
                            ToastUtils.showShort(netResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        ToastUtils.showShort("操作失败，请检查网络状态");
                    }
                }));
    }

    //加载党组织信息的列表
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        /**
         * Null until the first setData; getItemCount treats null as an empty list.
         */
        private List<NetPartyDetails> list;

        private void setData(List<NetPartyDetails> list){
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because the RecyclerView attaches the row view itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.friend_item_layout,viewGroup,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            // Final so that both click listeners capture this row's item rather than the position.
            final NetPartyDetails details = list.get(i);
            viewHolder.tv_name.setText(details.getPartyName());
            viewHolder.tv_desc.setText(details.getDesc());
            // A photo is loaded only for a non-null, non-empty path, which is appended to
            // Constant.BASEPIC to form the full address.
            if (details.getPhotoUrl() != null && !details.getPhotoUrl().equals("")) {
                ImageLoader.loadImage(viewHolder.iv_pic, Constant.BASEPIC + details.getPhotoUrl());
            }
            if (details.isAttended()){
                viewHolder.tv_attention.setText("取消关注");
            }else {
                viewHolder.tv_attention.setText("关注");
            }
            viewHolder.tv_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The option is chosen from the flag at click time. The flag itself is not
                    // changed here; it is updated by the refresh that setParty runs after a
                    // successful change.
                    if (details.isAttended()) {
                        setParty(details.getPartyId(), "cancel");
                    }else {
                        setParty(details.getPartyId(), "add");
                    }
                }
            });
            // Tapping anywhere else on the row opens PartyDetailsActivity, with the item's id
            // passed in the "partyId" extra.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(AddFriendActivity.this,PartyDetailsActivity.class);
                    intent.putExtra("partyId",details.getPartyId());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 :list.size();
        }

        /**
         * The generated binder fills these four views when the constructor calls ButterKnife.bind
         * with the inflated row.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_pic;
            TextView tv_name;
            TextView tv_desc;
            TextView tv_attention;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this,itemView);
            }
        }
    }
}
