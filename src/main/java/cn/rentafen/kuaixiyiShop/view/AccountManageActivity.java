/*
 * Shows the merchant's account-management page. On create it reads the merchant ID stored under
 * "userid" in the "config" preferences, finds the views, binds click handling and posts an account
 * request whose response goes to AccountCallback. The withdraw row and the my-card row both post
 * the same shopId to the bank-card endpoint, but each uses a different callback
 * (AccountManageCallback or AccountCheckCallback), so the callback decides what follows. Each
 * request first shows a progress dialog, and nothing in this class closes it. A result for request
 * code 88 reloads the account data.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rentafen.kuaixiyiShop.MyApplication;
import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.config.AppConfig;
import cn.rentafen.kuaixiyiShop.util.AppManager;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * "账户管理"页面
 */
public class AccountManageActivity extends Activity implements View.OnClickListener {
    /**
     * 申请提现按钮
     */
    private LinearLayout getCashLayout;
    /**
     * Row for changing the withdrawal account; a click starts a bank-card lookup handled by
     * AccountCheckCallback.
     */
    private LinearLayout myCardLayout;
    private LinearLayout goBackLayout;
    private LinearLayout cashDetailLayout;
    /**
     * 姓名
     */
    TextView accountNameView;
    /**
     * 手机号码
     */
    TextView phoneNumberView;
    /**
     * 可用余额
     */
    TextView availableBalanceView;
    /**
     * 可提取余额
     */
    TextView withdrawableBalanceView;
    /**
     * 上下文
     */
    Context context;

    /**
     * 商户ID
     */
    String userId;
    /**
     * Opened in onCreate and used only there, to read the merchant ID.
     */
    private SharedPreferences preferences;

    private String pendingTag = "kuai";

    /**
     * 初始化视图
     */
    private void initViews() {
        TopView mTopView = (TopView) findViewById(R.id.top_view);
        mTopView.setTitle("账户管理");
        // The four text views are package-visible, not private.
        accountNameView = (TextView) findViewById(R.id.tv_account_name);
        phoneNumberView = (TextView) findViewById(R.id.tv_phone_number);
        availableBalanceView = (TextView) findViewById(R.id.tv_avail_bal);
        withdrawableBalanceView = (TextView) findViewById(R.id.tv_get_bal);

        getCashLayout = (LinearLayout) findViewById(R.id.ll_get_cash);
        myCardLayout = (LinearLayout) findViewById(R.id.ll_my_card);
        goBackLayout = (LinearLayout) findViewById(R.id.ll_goback);

        cashDetailLayout = (LinearLayout) findViewById(R.id.ll_cash_detail);// 提现记录
        // Must run after every findViewById above, because it calls setOnClickListener on the
        // layout fields and would throw on a field that is still null.
        bindClickListeners();
    }

    /**
     * 为组件绑定点击监听器
     */
    private void bindClickListeners() {
        getCashLayout.setOnClickListener(this);
        myCardLayout.setOnClickListener(this);
        goBackLayout.setOnClickListener(this);
        cashDetailLayout.setOnClickListener(this);

    }

    /**
     * 获取账户信息
     */
    private void loadAccount() {
        // Shown before the request starts; closing it is left to the callback.
        DialogUtils.showProgress(this, "信息加载中");
        FinalHttp fh = new FinalHttp();
        fh.configTimeout(AppConfig.timeoutMillis);
        // requestParams is appended straight after "?", so it forms the whole query string; shopId
        // is sent separately in params.
        String url = AppConfig.serverUrl + "bankcard/getAccount.do?" + MyApplication.requestParams;
        AjaxParams params = new AjaxParams();
        // userId is "" when no "userid" was stored, and that empty value is still sent.
        params.put("shopId", userId);
        fh.post(url, params, new AccountCallback(this));
    }

    /**
     * Posts the same URL and parameters as loadCashCards, but AccountCheckCallback handles the
     * response, so the two rows differ only in what happens after the reply.
     */
    private void loadBankCards() {
        DialogUtils.showProgress(this, "信息加载中");
        FinalHttp fh = new FinalHttp();
        fh.configTimeout(AppConfig.timeoutMillis);
        String url = AppConfig.serverUrl + "bankcard/getBankCard.do?" + MyApplication.requestParams;
        AjaxParams params = new AjaxParams();
        params.put("shopId", userId);
        fh.post(url, params, new AccountCheckCallback(this));
    }

    /**
     * 加载银行卡列表
     */
    private void loadCashCards() {

        DialogUtils.showProgress(this, "信息加载中");
        FinalHttp fh = new FinalHttp();
        fh.configTimeout(AppConfig.timeoutMillis);
        String url = AppConfig.serverUrl + "bankcard/getBankCard.do?" + MyApplication.requestParams;
        AjaxParams params = new AjaxParams();

        params.put("shopId", userId);
        // AccountManageCallback receives this activity and handles the card list for a withdrawal.
        fh.post(url, params, new AccountManageCallback(this));
    }

    /**
     * 当一个Activity收到另外一个Activity返回来的数据时被调用
     * <p/>
     * 请求码为88时重新加载账户信息
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only request code 88 triggers a reload; other codes just go on to the superclass.
            case 88:
                loadAccount();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_cash_detail:// 提现记录
                startActivity(new Intent(this, CashDetailActivity.class));
                overridePendingTransition(R.anim.new_dync_in_from_right,
                        R.anim.new_dync_out_to_left);
                break;
            case R.id.ll_get_cash:
                loadCashCards();
                // The same value that the field starts with is assigned again here.
                pendingTag = "kuai";
                break;
            case R.id.ll_my_card://修改提现账号
                loadBankCards();
                pendingTag = "kuai";
                break;
            case R.id.ll_goback:
                // The slide animation is set right after finish so that it applies to this exit.
                finish();
                overridePendingTransition(R.anim.new_dync_in_from_right,
                        R.anim.new_dync_out_to_left);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manage);
        // Registers this page with the app-wide AppManager.
        AppManager.getInstance().addActivity(this);
        context = this;
        preferences = getSharedPreferences("config", Activity.MODE_PRIVATE);
        userId = preferences.getString("userid", "");
        initViews();

        // The account is fetched once on create; after that only code 88 in onActivityResult
        // fetches it again.
        loadAccount();
    }
}
