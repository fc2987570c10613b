/*
 * Checks seat picks and cancellations for each row against a long bitmask in which a set bit marks
 * a seat that is unavailable or already chosen. The constructor builds the masks and counts
 * preselected seats. Each check method also updates the mask and the counter when it returns true,
 * so it should be called only for actions that are actually applied. A fromType of 3 skips every
 * check and changes no state.
 */
package com.calvotor.app.util;

import android.util.SparseArray;

import com.calvotor.app.widget.SeatSelect;

import java.util.ArrayList;

public class SeatSelectRule {

	// 规则：
	// 1.第一次选座时，不允许与已占用的座位之间只留下一个空位。
	// 2.接下来每一次选座，只能选在一段连续空位的两端，使已选座位挨在一起。

	// 每行座位的二进制表示，1表示已选或不可选，初始只有最高位为1
	public SparseArray<Long> map = new SparseArray<Long>();

	/**
	 * This flag is true until a seat is selected and becomes true again when the count falls to
	 * zero.
	 */
	public boolean isFirstSeatSelected = true;
	public int mHasSelectedSeatNumber;

	public SeatSelectRule(ArrayList<SeatSelect> seats) {

		for (SeatSelect seat : seats) {
			boolean isAvailable = seat.isAvailable();
			boolean isSelected = seat.isSeleced();

			int row = seat.getRowIndex();

			Long rowData = map.get(row);
			if (rowData == null) {
				// Long.MIN_VALUE sets only bit 63. This keeps toBinaryString at 64 characters and
				// gives the scan an occupied bound, so columns must stay below 63.
				rowData = Long.MIN_VALUE;
				map.put(row, rowData);
			}

			// This condition reduces to !isAvailable || isSelected.
			if ((isAvailable && isSelected) || !isAvailable) {
				rowData |= (1L << seat.getColumnIndex());
				map.put(row, rowData);
			}
			if (isSelected) {
				mHasSelectedSeatNumber++;
				isFirstSeatSelected = false;
			}
		}
	}

	public boolean isEnableSeatSelected(int selectColumn, int selectRow, int fromType) {

		if (fromType == 3) {
			return true;
		}

		if (isFirstSeatSelected) {
			Long rowData = map.get(selectRow);
			// The first pick is refused if it would leave exactly one empty seat beside an
			// occupied seat. For example, column 3 fails when bit 5 is set and bit 4 is clear.
			final long selectRightSeat = 1L << (selectColumn + 1);
			final long selectRightSeat2 = 1L << (selectColumn + 2);

			if ((rowData & selectRightSeat2) == selectRightSeat2) {// 右边隔一个的座位已占用
				if ((rowData & selectRightSeat) != selectRightSeat) {// 右边座位为空
					return false;
				}
			}

			// The left-side check runs only for columns 2 and above.
			if ((selectColumn - 2 >= 0)) {
				// Without the guard, column 1 would shift by -1, which Java treats as 63, the
				// always-set sentinel bit.
				final long selectLeftSeat = 1L << (selectColumn - 1);
				final long selectLeftSeat2 = 1L << (selectColumn - 2);

				if ((rowData & selectLeftSeat2) == selectLeftSeat2) {// 左边隔一个的座位已占用
					if ((rowData & selectLeftSeat) != selectLeftSeat) {// 左边座位为空
						return false;
					}
				}
			}

			final long selectSeat = 1L << selectColumn;
			rowData |= selectSeat;
			map.put(selectRow, rowData);

			isFirstSeatSelected = false;
			mHasSelectedSeatNumber++;
			return true;
		} else {
			Long rowData = map.get(selectRow);
			if (rowData != null) {
				// The result is always 64, because bit 63 is set in every mask.
				final int seatMax = Long.toBinaryString(rowData).length();
				int start = -1;
				int end = -1;
				// The scan tracks the current run of empty seats as [start, end]. At the first
				// occupied bit above the pick, the pick is refused if it lies strictly inside that
				// run. For example, with run 2..6 and bit 7 set, column 4 fails but columns 2 and
				// 6 pass.
				for (int i = 0; i < seatMax; i++) {
					if ((((rowData >> i) & 1L) == 0)) {
						if (start == -1) {
							start = i;
							end = i;
						} else {
							end = i;
						}
					} else {
						// 已选座位必须要挨着，中间不允许出现空白的座位
						if ((selectColumn < i)) {
							final long s = 1L << end;
							final long ss = 1L << start;
							final long ssss = 1L << selectColumn;
							if (ssss > ss && ssss < s) {
								return false;
							}

							final long selectSeat = 1L << selectColumn;
							rowData |= selectSeat;
							map.put(selectRow, rowData);
							mHasSelectedSeatNumber++;
							return true;
						} else {
							start = -1;
							end = -1;
						}
					}
				}
			} else {
				return false;
			}
			// This is reached when no occupied bit above the column closes a run containing it.
			return false;
		}
	}

	public boolean isEnableSeatCancal(int selectColumn, int selectRow, int fromType) {

		if (fromType == 3) {
			return true;
		}

		Long rowData = map.get(selectRow);
		if (rowData == null) {
			return false;
		} else {
			final long selectSeat = 1L << selectColumn;
			// For column 0 the shift by -1 would hit bit 63, which is always set; the selectColumn
			// > 0 test below prevents that.
			final long selectLeftSeat = 1L << (selectColumn - 1);
			final long selectRightSeat = 1L << (selectColumn + 1);

			// A seat with both neighbours set is refused, so a cancellation cannot split the
			// chosen block.
			if (selectColumn > 0 && ((rowData & selectLeftSeat) == selectLeftSeat)
					&& ((rowData & selectRightSeat) == selectRightSeat)) {
				return false;
			}
			// Only a seat whose bit is set can be cancelled. Its bit is cleared and the count goes
			// down by one.
			if ((rowData & selectSeat) == selectSeat) {// 选中状态
				rowData &= (~selectSeat);
				map.put(selectRow, rowData);
				mHasSelectedSeatNumber--;
				// The count is clamped at zero, and the first-pick rule applies again.
				if (mHasSelectedSeatNumber <= 0) {
					mHasSelectedSeatNumber = 0;
					isFirstSeatSelected = true;
				}
				return true;
			} else {// 未选中
				return false;
			}
		}
	}

	// 需要置为0的地方置为1
	static long getLongValueByBinaryOffsetPos(int pos) {
		// An arithmetic right shift leaves -1 unchanged, the left shift clears the low pos bits,
		// and the inversion keeps only those bits. For example, pos 3 gives binary 111, which is
		// 7, and pos 0 gives 0.
		return ~(-1L >> pos << pos);
	}
}
