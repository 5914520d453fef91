/*
 * Caches one price row's views. getChildView tags both buttons with this holder and tags priceView
 * with the row's ClosePrice.
 */
package cn.rentafen.kuaixiyiShop.adapter;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

class PriceHolder
{
    TextView nameView;
    TextView priceView;
    EditText priceEdit;
    Button saveButton;
    Button modButton;
    
    final PriceTableAdapter owner;
    PriceHolder(PriceTableAdapter owner) {
    	this.owner = owner;
    }
}
