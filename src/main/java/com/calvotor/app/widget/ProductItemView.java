/*
 * Displays one ordered product as a row with its name and quantity, its total price, and a delete
 * button that passes the product id to an OnClickDeleteListener. The constructor inflates the row
 * layout into this LinearLayout and wires the button to the view's own onClick. setProductItem
 * then fills the texts. It must be called before a delete click, since the click handler reads the
 * stored item.
 */
package com.calvotor.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvotor.app.R;
import com.calvotor.app.util.AmountUtils;

public class ProductItemView extends LinearLayout implements View.OnClickListener {
    private OnClickDeleteListener mDeleteListener;
    
    public ProductItemView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.cinema_listitem_ticket_stub_product, this);
        initView();
    }

    private TextView mTvProductName, mTvProductMoney;
    private ImageButton mIbtnDelete;
    private ProductItem mProductItem;
    
    // 初始化界面
    private void initView() {
        mTvProductName = (TextView) findViewById(R.id.tv_product_name);
        mTvProductMoney = (TextView) findViewById(R.id.tv_product_money);
        mIbtnDelete = (ImageButton) findViewById(R.id.ibtn_delete);
        mIbtnDelete.setOnClickListener(this);
    }
    
    // 商品就绪
    private void onProductReady() {
        // Renders the name, then an x, then the amount: a product named Popcorn with amount 2
        // shows Popcorn x2.
        mTvProductName.setText(new StringBuilder(String.valueOf(mProductItem.mProductName)).append("x").append(mProductItem.mAmount).toString());
        // Total in fen, the unit of mPrice. A price of 2500 and amount 2 give 5000, which
        // formFenToYuan formats with the cinema_rmb_money string.
        int pMoney = mProductItem.mPrice * mProductItem.mAmount;
        String fomate = getResources().getString(R.string.cinema_rmb_money);
        mTvProductMoney.setText(AmountUtils.formFenToYuan(fomate, pMoney));
    }
    
    public void setOnClickDeleteListener(OnClickDeleteListener l) {
        mDeleteListener = l;
    }
    
    public void setProductItem(ProductItem item) {
        // A null item is rejected before anything is stored, so onProductReady never runs without
        // data.
        if (item == null) {
            throw new IllegalArgumentException();
        }
        mProductItem = item;
        onProductReady();
    }

    public interface OnClickDeleteListener {
        void onClick(String productId);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ibtn_delete:
            if (mDeleteListener != null) {
                // The listener is optional; with none set, the click does nothing.
                mDeleteListener.onClick(mProductItem.mProdectId);
            }
            break;
        default:
            break;
        }
            
    }
    
    /**
     * 订单中商品的Item
     */
    public static class ProductItem {
        public String mProdectId; //商品ID
        public String mProductName; //商品名称
        public int mPrice; //商品价格，单位为分：100
        public int mAmount; //商品数量
        
        public ProductItem(String productId, String productName, int price,
                int amount) {
            // Empty id or name and zero price or amount are rejected; negative numbers pass this
            // check.
            if (TextUtils.isEmpty(productId)
                    || TextUtils.isEmpty(productName) || price == 0
                    || amount == 0) {
                throw new IllegalArgumentException();
            }
            mProdectId = productId;
            mProductName = productName;
            mPrice = price;
            mAmount = amount;
        }
    }
}
