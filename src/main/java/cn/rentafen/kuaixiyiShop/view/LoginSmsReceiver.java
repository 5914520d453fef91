/*
 * Scans incoming SMS broadcasts for a login code. For each PDU it builds the message and checks
 * that the sender address is not empty. It then passes the body to
 * loginActivity.extractFourDigitCode. A non-empty result is stored in smsCode, and message 3344 is
 * posted to loginHandler, which copies smsCode into checkCodeEdit on the main thread.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.TextUtils;

class LoginSmsReceiver extends BroadcastReceiver{

	final LoginActivity loginActivity;
	
	LoginSmsReceiver(LoginActivity loginActivity) {
		this.loginActivity=loginActivity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // "pdus" is the standard extra of an SMS broadcast, holding one byte array per message
        // part.
        Object[] pdus = (Object[]) bundle.get("pdus");
        for (Object pdu : pdus) {
            // 封装短信参数的对象
            SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdu);
            String messageBody = smsMessage.getMessageBody();
            // 获取短信发送号码
            String sender = smsMessage.getOriginatingAddress();
            if (!TextUtils.isEmpty(sender)) {
                // Messages from any non-empty sender are scanned. If several PDUs yield codes,
                // each one overwrites smsCode and posts 3344.
                String messageCode = loginActivity.extractFourDigitCode(messageBody);
                // An empty result means the body held no code, so nothing is posted.
                if (!TextUtils.isEmpty(messageCode)) {
                	loginActivity.smsCode = messageCode;
                    Message message = new Message();
                    message.what = 3344;
                    // smsCode is set before the post, and the handler reads it when it runs, so a
                    // later PDU's code can replace it first.
                    loginActivity.loginHandler.sendMessage(message);
                }
            }
        }
    }
}
