/*
 * Scans a code with the inherited capture screen and tries to bind it to the wallet, with a
 * password-driven card lookup when the server asks for one. Control runs from getScanCodeResult
 * into bindWallet. The bind callback then offers another scan, asks for a password on status
 * 12314, or shows the server message. A password leads to FetchCardBasicInfo, which either opens
 * BindDiscount for an auth code, calls bindWallet again with the password, or returns to the list.
 * Navigation goes through the parent HomeWallet fragment and is skipped when the parent is
 * anything else.
 */
package com.calvotor.app.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mirero.app.cinema.net.UserAPIBindWallet;
import com.mirero.app.cinema.net.UserAPIFetchCardBasicInfo;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.sdk.zxing.CaptureActivity;
import com.mirero.sdk.zxing.CaptureActivityOfResult;
import com.calvotor.app.BindDiscount;
import com.calvotor.app.R;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.ChooseDialog;
import com.calvotor.app.widget.SingleInPutDialog;
import com.calvotor.app.widget.TipDialog;

/**
 * Serves as both the scanner screen and its own scan-result receiver, and also handles clicks on
 * header controls owned by the host activity.
 */
public class WalletCaptureFragment extends CaptureActivity implements View.OnClickListener, CaptureActivityOfResult {

    /**
     * Set only by a successful card lookup whose cardStatus is 2. The mobile value decides whether
     * binding can go on.
     */
    public int cardType;
    
    public String mobile;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass builds the scanner view. Listeners are attached afterwards, once that
        // view exists.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        initParanViewListener();
        
        // Registers this fragment as the receiver of scan results, so getScanCodeResult is called
        // here.
        setCaptureActivityOfResult(this);
        
        return view;
    }
    
    /**
     * The header buttons sit in the activity window rather than this fragment's view, so they are
     * looked up through the decor view. This only happens under a HomeWallet parent, which is also
     * told to change its menu button state to false.
     */
    private void initParanViewListener() {
        if (getParentFragment() instanceof HomeWallet) {
            View view = getActivity().getWindow().getDecorView();
            view.findViewById(R.id.iv_open_menu_btn).setOnClickListener(this);
            view.findViewById(R.id.tv_menu_title).setOnClickListener(this);
            view.findViewById(R.id.iv_arrowhead_grey).setOnClickListener(this);
            ((HomeWallet) getParentFragment()).changeBtnMenuState(false);
        }
    }

    @Override
    public void onClick(View v) {
        // All three header controls lead to the same action: going back to the wallet list.
        switch (v.getId()) {
            case R.id.iv_open_menu_btn:
                switchWalletListFragment();
                break;

            case R.id.tv_menu_title:
                switchWalletListFragment();
                break;

            case R.id.iv_arrowhead_grey:
                switchWalletListFragment();
                break;
        }
    }

    private void switchWalletListFragment() {
        if (getParentFragment() instanceof HomeWallet) {
            HomeWallet mHomeWallet = (HomeWallet) getParentFragment();
            mHomeWallet.toWalletListFragment();
        }
    }
    
    @Override
    public void getScanCodeResult(String resultText, long timeStamp, String barcodeFormat) {
        // A null or empty scan shows a toast and goes back to the list without making any request.
        if(TextUtils.isEmpty(resultText)) {
            Toast.makeText(getActivity(), R.string.cinema_my_wallet_scan_code_result_null, Toast.LENGTH_SHORT).show();
            switchWalletListFragment();
        } else{
            bindWallet(resultText);
        }
    }

    /**
     * Scans are first tried with no password. A password is only supplied after the server asks
     * for one.
     */
    private void bindWallet(final String code) {
    	bindWallet(code,null);
	}
    
	@SuppressWarnings("static-access")
    private void bindWallet(final String code, String passWord){
		// The progress dialog opens before the request. It is only dismissed in the callback if
		// the activity is still alive; otherwise onDestroy closes it.
		DialogUtils.getInstance().displayProgressLoadingDialog(getActivity());
		
	    // The request carries the cinema id from the global remote model, the scanned code and the
	    // password, which may be null.
	    UserAPIBindWallet api = new UserAPIBindWallet(CinemaGlobal.getInst().mRemoteModel.getCinemaId(),code,passWord);
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {

            @Override
            public void OnRemoteApiFinish(BasicResponse response) {

                // Skips all UI work when the fragment is detached or the activity is finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {

                    DialogUtils.getInstance().dismissProgressDialog();

                    // On success the wallet is marked for refresh, and a dialog asks whether to
                    // scan again. OK reopens the capture fragment; cancel returns to the list.
                    if (response.status == 0) {

                        CinemaGlobal.getInst().mWallet.needRefresh();
                        ChooseDialog mChooseDialog = new ChooseDialog.Builder(getActivity()).setTitle(R.string.dialog_title_tip)
                                .setContent(R.string.cinema_wallet_dialog_bind_ticket_content)
                                .setPositiveBtn(R.string.dialog_ok, new BaseDialog.BaseDialogClickListener.OnActiconListener() {
                                    @Override
                                    public void onClick(String accountNum, String passWord) {
                                        swithWalletetCaptureFragment();
                                    }
                                }).setNegativeBtn(R.string.dialog_cancel, new BaseDialog.BaseDialogClickListener.OnCancelListener() {
                                    @Override
                                    public void onClick() {
                                        switchWalletListFragment();
                                    }
                                }).build();
                        mChooseDialog.show();
                    }else if (response.status == 12314) {
                        showCouponPasswordDislog(code,response.msg);
                    } else {
                        showTipDialog(response.msg);
                    }
                }
            }
        });

        // The handler is built first and registers the callback. The request is then sent here.
        WandaRestClient.execute(api);
    }
	
	/**
	 * Asks the HomeWallet parent to show the capture fragment again.
	 */
	private void swithWalletetCaptureFragment() {
        if (getParentFragment() instanceof HomeWallet) {
            HomeWallet mHomeWallet = (HomeWallet) getParentFragment();
            mHomeWallet.toWalletCaptureFragment();
        }
    }
	
	/**
	 * Cancel returns to the list. OK with an empty code or empty input shows a toast and returns
	 * to the list. Otherwise the card is looked up with the typed password.
	 */
	public void showCouponPasswordDislog(final String code, String content) {
		SingleInPutDialog mSingleInPutDialog = new SingleInPutDialog.Builder(getActivity())
        .setTitle(R.string.dialog_title_tip)
        .setContentDescriptionText(content)
        .setContentIsPassWord(true)
        .setContentHintText(R.string.cinema_dialog_pwd_hint)
        .setNegativeBtn(R.string.dialog_cancel, new BaseDialog.BaseDialogClickListener.OnCancelListener() {

            @Override
            public void onClick() {
            	switchWalletListFragment();
            }
        }).setPositiveBtn(R.string.dialog_ok, new BaseDialog.BaseDialogClickListener.OnOkListener() {
                @Override
                public void onClick(String content /** 文本内容 **/ ) {
                	if (TextUtils.isEmpty(code) || TextUtils.isEmpty(content)) {
                		Toast.makeText(getActivity(),
								R.string.cinema_toast_not_password,
								Toast.LENGTH_SHORT).show();
                		switchWalletListFragment();
        			}else {
        				FetchCardBasicInfo(code,content);
        			}
                }
            }).build();

        mSingleInPutDialog.show();
	}
	
	@SuppressWarnings("static-access")
    public void FetchCardBasicInfo(final String cardNumber, final String passWord) {
		DialogUtils.getInstance().displayProgressLoadingDialog(getActivity());
		
		UserAPIFetchCardBasicInfo api = new UserAPIFetchCardBasicInfo(cardNumber,passWord);
		new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
			@Override
            public void OnRemoteApiFinish(BasicResponse response) {
                // Unlike bindWallet, the progress dialog is closed before the activity check.
                DialogUtils.getInstance().dismissProgressDialog();
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (response.status == 0) {
                    UserAPIFetchCardBasicInfo.UserAPIFetchCardBasicInfoResponse cardInfo = (UserAPIFetchCardBasicInfo.UserAPIFetchCardBasicInfoResponse) response;
                    
                    // Only cardStatus 2 proceeds. Any other cardStatus, even with status 0, just
                    // shows response.msg.
                    if (cardInfo.cardStatus == 2) {
                    	cardType =  cardInfo.cardType;
                    	mobile =  cardInfo.mobile;
                    	// A card with no mobile number sends the user back to the list with no
                    	// message.
                    	if (TextUtils.isEmpty(mobile)) {
                    		switchWalletListFragment();
						}else {
	                    	// Example: cardStatus 2, cardType 1, non-empty mobile leads to
	                    	// bindWallet(cardNumber, passWord). With cardType 2, BindDiscount
	                    	// opens in get-auth-code mode with this class's name, the card number,
	                    	// the password and the mobile.
	                    	if (cardInfo.cardType == 2) {
	    						getActivity().startActivity(
	    								BindDiscount.buildIntent(getActivity(),
	    										BindDiscount.BIND_TYPE_GET_AUTH_CODE, WalletCaptureFragment.class
	    												.toString(), false,
	    												cardNumber,
	    												passWord, mobile));
	    					} else {
	    						bindWallet(cardNumber, passWord);
	    					}
						}
					} else {
	                    Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
					}
				} else {
                    Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
				}
			}
		});
		WandaRestClient.execute(api);
		
	}
	
	public void showTipDialog(String content) {
		TipDialog mTipDialog = new TipDialog.Builder(getActivity())
        .setContent(content)
        .setTitle(R.string.dialog_title_tip)
        .setPositiveBtn(R.string.dialog_ok, new BaseDialog.BaseDialogClickListener.OnActiconListener() {
            @Override
            public void onClick(String accountNum, String passWord) {
            	switchWalletListFragment();
            }
        }).build();
        mTipDialog.show();
	}

	@Override
    public void onDestroy() {
	    // Closes a progress dialog left open by a request whose callback skipped dismissal.
	    DialogUtils.getInstance().dismissProgressDialog();
        super.onDestroy();
    }
	
}
