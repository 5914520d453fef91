/*
 * Shows the bank card currently bound to the merchant. It fills the cardholder name from the
 * "name" intent extra, then posts shopId to the bank-card endpoint and hands the reply, with this
 * activity, to CardInfoCallback. The change-card button opens CardAddActivity, passes the
 * displayed name on, and finishes this page.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
 * "银行卡管理"页面
 */
public class CardManageActivity extends Activity implements View.OnClickListener {
    /**
     * 返回按钮
     */
    private LinearLayout goBackLayout;

    /**
     * 尝试更换银行卡按钮
     */
    private Button changeCardButton;

    /**
     * 银行名称
     */
    TextView bankNameView;

    /**
     * 卡号
     */
    TextView cardNoView;

    /**
     * 卡主姓名
     */
    private TextView cardNameView;

    /**
     * 上下文
     */
    Context context;

    /**
     * 存储在本地的数据
     */
    private SharedPreferences preferences;

    /**
     * 商户ID
     */
    private String userId;

    /**
     * 初始化视图
     */
    private void initViews() {
        TopView tTopView = (TopView) findViewById(R.id.top_view);
        tTopView.setTitle("银行卡管理");
        goBackLayout = (LinearLayout) findViewById(R.id.ll_goback);
        bankNameView = (TextView) findViewById(R.id.tv_bank_name);
        cardNoView = (TextView) findViewById(R.id.tv_card_no);
        cardNameView = (TextView) findViewById(R.id.tv_card_name);
        changeCardButton = (Button) findViewById(R.id.btn_change_card);

        // Requires a "name" extra; an intent without extras makes getExtras return null and this
        // line throws.
        cardNameView.setText(this.getIntent().getExtras().getString("name"));

        changeCardButton.setOnClickListener(this);
        goBackLayout.setOnClickListener(this);

        // Called last, after every view is found, so the callback receives an activity whose views
        // are already set.
        loadBankCard();
    }

    /**
     * 加载当前绑定的银行卡信息
     */
    private void loadBankCard() {
        DialogUtils.showProgress(this, "信息加载中");
        FinalHttp fh = new FinalHttp();
        fh.configTimeout(AppConfig.timeoutMillis);
        String url = AppConfig.serverUrl + "bankcard//getBankCard.do?"
                + MyApplication.requestParams;
        AjaxParams params = new AjaxParams();
        params.put("shopId", userId);
        fh.post(url, params, new CardInfoCallback(CardManageActivity.this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_goback:
                // Closes without the slide animation used elsewhere.
                finish();
                break;
            case R.id.btn_change_card:
                Intent intent = new Intent(CardManageActivity.this, CardAddActivity.class);
                Bundle bundle = new Bundle();
                // Forwards the name shown on screen, so CardAddActivity gets the same "name" extra
                // it requires.
                bundle.putString("name", cardNameView.getText().toString());
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.new_dync_in_from_right,
                        R.anim.new_dync_out_to_left);
                // Finishing here means that going back from CardAddActivity skips this page.
                CardManageActivity.this.finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_card);
        AppManager.getInstance().addActivity(this);
        context = this;
        preferences = getSharedPreferences("config", Activity.MODE_PRIVATE);
        // userId must be set before initViews, because initViews starts the request that sends it.
        userId = preferences.getString("userid", "");
        initViews();

    }
}
