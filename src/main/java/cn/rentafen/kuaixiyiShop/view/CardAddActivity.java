/*
 * Page for binding a new bank card. The cardholder name comes from the "name" intent extra and the
 * merchant ID from the "config" preferences. A bank name can be picked from a single-choice dialog
 * or typed in. On upload the inputs are checked in a fixed order, and the first failed check shows
 * a toast and stops. Only when all checks pass is the card posted to addBankCard.do, with the
 * reply handled by CardAddCallback.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.MyApplication;
import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.config.AppConfig;
import cn.rentafen.kuaixiyiShop.util.AppManager;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * "新增银行卡"页面
 */
public class CardAddActivity extends Activity implements View.OnClickListener {
    /**
     * 选择银行按钮
     */
    private LinearLayout selectBankLayout;

    /**
     * 卡号编辑框
     */
    private EditText cardNoInput;

    /**
     * 再次输入卡号编辑框
     */
    private EditText confirmNoInput;

    /**
     * 开户行编辑框
     */
    private EditText branchInput;

    /**
     * 上传按钮
     */
    private Button uploadButton;
    /**
     * Opens the bank-name choice dialog.
     */
    private Button searchBankButton;


    /**
     * Package-visible, so it can be written from outside the class, such as by the dialog's
     * listener.
     */
    EditText bankNameInput;
    /**
     * 卡主姓名
     */
    private TextView cardNameView;

    /**
     * 标题栏
     */
    private TopView topView;

    /**
     * 存储在本地的数据
     */
    private SharedPreferences preferences;

    /**
     * 商户ID
     */
    private String userId;


    /**
     * 上下文
     */
    Context context;

    /**
     * 卡号
     */
    private String cardNo;
    /**
     * 重新输入卡号
     */
    private String confirmNo;
    /**
     * 银行名称
     */
    private String bankName;
    /**
     * 开户行名称
     */
    private String branchName;
    /**
     * 初始化视图
     */
    private void initViews() {
        topView = (TopView) findViewById(R.id.top_view);
        topView.setTitle("银行卡管理");

        selectBankLayout = (LinearLayout) findViewById(R.id.ll_select_bank);
        bankNameInput = (EditText) findViewById(R.id.et_bank_name);
        cardNameView = (TextView) findViewById(R.id.tv_card_name);

        searchBankButton = (Button) findViewById(R.id.btn_search_bank);
        uploadButton = (Button) findViewById(R.id.btn_upload_info);

        cardNoInput = (EditText) findViewById(R.id.et_card_no);
        confirmNoInput = (EditText) findViewById(R.id.et_confirm_no);
        branchInput = (EditText) findViewById(R.id.et_bank_branch);

        // The intent must carry extras with "name"; without extras getExtras returns null and this
        // line throws.
        cardNameView.setText(this.getIntent().getExtras().getString("name"));

        bindClickListeners();
    }

    /**
     * 为组件绑定点击监听器
     */
    private void bindClickListeners() {
        selectBankLayout.setOnClickListener(this);
        searchBankButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
    }

    /**
     * 上传银行卡信息
     */
    private void uploadCardInfo() {
        DialogUtils.showProgress(this, "正在上传信息");

        FinalHttp finalHttp = new FinalHttp();
        finalHttp.configTimeout(AppConfig.timeoutMillis);
        // Sets UTF-8 so that Chinese names in the form body keep their characters.
        finalHttp.configCharset("UTF-8");
        AjaxParams params = new AjaxParams();
        params.put("shopId", userId);
        params.put("cardNo", cardNo);
        // The cardholder name is read again from the intent, not from cardNameView.
        params.put("cardName", getIntent().getExtras().getString("name"));
        params.put("bankName", bankName);
        params.put("branchName", branchName);
        String url = AppConfig.serverUrl + "bankcard/addBankCard.do?"
                + MyApplication.requestParams;

        Logger.log("ffei", url);
        // The fields sent are the ones captured in onClick just before this call.
        finalHttp.post(url, params, new CardAddCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search_bank:
            	// The list comes from R.array.spinner_bankname with nothing preselected (-1), and
            	// the dialog can only be dismissed by a choice or "取消".
            	AlertDialog.Builder tBuilder = new AlertDialog.Builder(CardAddActivity.this).setTitle("请选择") //设置对话框标题
		                .setIcon(android.R.drawable.ic_dialog_info) //设置对话框图标
		                .setSingleChoiceItems(R.array.spinner_bankname, -1, new BankNameSelectListener(CardAddActivity.this)) //设置普通样式的列表项
		                .setNegativeButton("取消",null).setCancelable(false);
                tBuilder.show();
            // The search case has no break, so after showing the dialog it falls into this case,
            // which does nothing.
            case R.id.ll_select_bank:
                break;
            case R.id.btn_upload_info:
                // The inputs are stored in fields so that uploadCardInfo can send them.
                cardNo = cardNoInput.getText().toString();
                branchName = branchInput.getText().toString();
                confirmNo = confirmNoInput.getText().toString();
                bankName = bankNameInput.getText().toString();

                // Checks run in this order. For example, an empty bank name plus an empty card
                // number reports only the bank-name message.
                if (bankName.equals("")) {
                    Toast.makeText(context, "请填写或检索银行名称", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (cardNo.equals("") || confirmNo.equals("")
                        || branchName.equals("")) {
                    Toast.makeText(context, "请将资料填写完整", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Only the ASCII space is tested; other whitespace passes.
                if(bankName.contains(" ")){
                    Toast.makeText(context, "您输入的银行名称不能包含空格", Toast.LENGTH_SHORT).show();
                    break;
                }
                if(branchName.contains(" ")){
                    Toast.makeText(context, "您输入的开户行名称不能包含空格", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Exact string match, so "6222 " and "6222" differ, and the two numbers must be
                // typed identically.
                if (!cardNo.equals(confirmNo)) {
                    Toast.makeText(context, "您两次输入的账号不一致，请检查", Toast.LENGTH_SHORT).show();
                    break;
                }
                uploadCardInfo();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_manage);
        AppManager.getInstance().addActivity(this);
        context = this;
        // The merchant ID is read before initViews and sent as shopId on upload.
        preferences = getSharedPreferences("config", Activity.MODE_PRIVATE);
        userId = preferences.getString("userid", "");
        initViews();

    }
}
