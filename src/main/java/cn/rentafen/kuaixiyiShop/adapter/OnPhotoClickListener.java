/*
 * Callback that a ShopPhotoAdapter's context must implement to receive the tapped photo's
 * position.
 */
package cn.rentafen.kuaixiyiShop.adapter;

public interface OnPhotoClickListener {
    public void onPhotoSelected(int position);
}
