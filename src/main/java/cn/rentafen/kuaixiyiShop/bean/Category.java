/*
 * Serializable node of a category tree: each entry names its own id and its parent's id, so a
 * caller rebuilds the hierarchy by matching parentId to categoryId.
 */
package cn.rentafen.kuaixiyiShop.bean;

import java.io.Serializable;

public class Category implements Serializable{
	
	private String categoryId;//id
	private String categoryName;//类别名字
	private String parentId;//父亲id
	private String categoryType;
	/**
	 * Price stays as text, so arithmetic needs the caller to parse it, and a null or malformed
	 * value has to be handled there.
	 */
	private String price;
	public String getCategoryId() {
		return categoryId;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public String getCategoryType() {
		return categoryType;
	}
	public String getParentId() {
		return parentId;
	}
	public String getPrice() {
		return price;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public void setCategoryType(String categoryType) {
		this.categoryType = categoryType;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	@Override
	public String toString() {
		return "Category [categoryId=" + categoryId + ", categoryName="
				+ categoryName + ", parentId=" + parentId + ", categoryType="
				+ categoryType + ", price=" + price + "]";
	}
}
