/*
 * Holds one seat of a seat map and its client-side selection toggle. selectSeat stashes the server
 * state before switching to the selected marker, and cancelSelected restores it, so a seat
 * selected and then unselected returns to the 0 or 2 it had before.
 */
package com.brivezo.movie.view;

/**
 * 座位. seatState: 0 可选, 1 已售, 2 可选座位(庭院); 200 为客户端的已选状态.
 */
public class Seat {
	/** 已选座位状态, 仅客户端使用 */
	private static final int STATE_SELECTED = 200;

	/**
	 * graphRow and graphCol together form getSeatKey, so two seats at the same position share a
	 * key.
	 */
	private int graphRow;      // 座位图中的行(从1开始)
	private int graphCol;      // 座位图中的列(从1开始)
	private int seatState;     // 座位状态
	private String seatNo;     // 座位编号
	private String seatPieceNo;// 区号
	private String seatRow;    // 排号
	private String seatCol;    // 座号
	private String seatInfo;   // 座位描述, 如 "5排8座"

	/** 选中前的状态 */
	private int mStateBeforeSelected;

	public boolean isSelected() {
		return seatState == STATE_SELECTED;
	}

	public boolean isSelectable() {
		// Sold seats (1), the selected marker (200) and any other value are not selectable, so a
		// seat already selected reports false here.
		return seatState == 0 || seatState == 2;
	}

	public void selectSeat() {
		// The guard keeps a second select from overwriting the stashed state with 200, which would
		// make a later cancel a no-op.
		if (!isSelected()) {
			mStateBeforeSelected = seatState;
			seatState = STATE_SELECTED;
		}
	}

	public void cancelSelected() {
		// Does nothing on an unselected seat; a seat set to 200 through setSeatState without
		// selectSeat restores to 0, the field's default.
		if (isSelected()) {
			seatState = mStateBeforeSelected;
		}
	}

	/**
	 * @return graphRow-graphCol
	 */
	public String getSeatKey() {
		// Example: graphRow 5 and graphCol 8 give "5-8".
		return graphRow + "-" + graphCol;
	}

	public String getSeatInfo() {
		return seatInfo;
	}

	public void setSeatInfo(String seatInfo) {
		this.seatInfo = seatInfo;
	}

	public int getGraphRow() {
		return graphRow;
	}

	public void setGraphRow(int graphRow) {
		this.graphRow = graphRow;
	}

	public int getGraphCol() {
		return graphCol;
	}

	public void setGraphCol(int graphCol) {
		this.graphCol = graphCol;
	}

	public int getSeatState() {
		return seatState;
	}

	public void setSeatState(int seatState) {
		// Setting the state directly does not update the stashed pre-selection state.
		this.seatState = seatState;
	}

	public String getSeatNo() {
		return seatNo;
	}

	public void setSeatNo(String seatNo) {
		this.seatNo = seatNo;
	}

	public String getSeatPieceNo() {
		return seatPieceNo;
	}

	public void setSeatPieceNo(String seatPieceNo) {
		this.seatPieceNo = seatPieceNo;
	}

	public String getSeatRow() {
		return seatRow;
	}

	public void setSeatRow(String seatRow) {
		this.seatRow = seatRow;
	}

	public String getSeatCol() {
		return seatCol;
	}

	public void setSeatCol(String seatCol) {
		this.seatCol = seatCol;
	}

	@Override
	public String toString() {
		return "BrivezoSeat [graphRow=" + graphRow + ", graphCol=" + graphCol + ", seatState=" + seatState
				+ ", seatNo=" + seatNo + ", seatPieceNo=" + seatPieceNo + ", seatRow=" + seatRow + ", seatCol="
				+ seatCol + ", seatInfo=" + seatInfo + "]";
	}
}
