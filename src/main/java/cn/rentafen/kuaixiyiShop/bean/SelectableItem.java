/*
 * Label with a position and a checked mark, for a list where entries can be ticked; only the
 * checked mark can change after construction.
 */
package cn.rentafen.kuaixiyiShop.bean;

public class SelectableItem {
	private String label;
	/** 标志是否选中 */
	private boolean checked = false;
	private int position;

	/**
	 * The location argument is stored as position; label and position have no setters.
	 */
	public SelectableItem(String label, int location) {
		this.label = label;
		this.position = location;
	}

	public int getPosition() {
		return position;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getLabel() {
		return label;
	}

	public boolean isChecked() {
		return checked;
	}
}
