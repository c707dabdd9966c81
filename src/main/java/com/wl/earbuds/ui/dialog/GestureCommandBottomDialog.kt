/*
 * A bottom sheet for choosing which command an earbud gesture runs. The operation picks two
 * things: the list of choices, built by a helper for that click kind and type, and which field of
 * CurrentDeviceManager.gestureState starts as the selection. Tapping a row only moves the
 * selection inside the adapter. Confirm passes the operation and the adapter's current gesture to
 * the listener. The shown code never dismisses the sheet, so cancel and confirm leave that to the
 * listener.
 */
package com.wl.earbuds.ui.dialog

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wanlang.base.BaseDialog
import com.wanlang.base.BottomSheetDialog
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.data.model.entity.GestureCommandBean
import com.wl.earbuds.data.model.eumn.Gesture
import com.wl.earbuds.data.model.eumn.Operation
import com.wl.earbuds.ui.adapter.GestureCommandAdapter
import com.wl.earbuds.utils.generateDoubleClickCommandDataWithType
import com.wl.earbuds.utils.generateLongPressCommandDataWithType
import com.wl.earbuds.utils.generateSingleClickCommandDataWithType
import com.wl.earbuds.utils.generateTripleClickCommandDataWithType
import com.wl.earbuds.utils.ext.dp2px
import com.wl.earbuds.weight.decoration.SpinnerDividerItemDecoration

class GestureCommandBottomDialog(
    context: Context,
    val operation: Operation,
    val type: String
) : BottomSheetDialog(context) {

    /**
     * Left and right share one list per click kind. For example, LEFT_DOUBLE and RIGHT_DOUBLE both
     * get the double-click list for type; only the starting selection differs by side.
     */
    private val data: List<GestureCommandBean> by lazy {
        when (operation) {
            Operation.LEFT_SINGLE, Operation.RIGHT_SINGLE -> generateSingleClickCommandDataWithType(context, type)
            Operation.LEFT_DOUBLE, Operation.RIGHT_DOUBLE -> generateDoubleClickCommandDataWithType(context, type)
            Operation.LEFT_TRIPLE, Operation.RIGHT_TRIPLE -> generateTripleClickCommandDataWithType(context, type)
            Operation.LEFT_LONG, Operation.RIGHT_LONG -> generateLongPressCommandDataWithType(context, type)
        }
    }

    /**
     * First built in init when it is set as the RecyclerView's adapter. The selection therefore
     * reflects gestureState at construction, not when the sheet is shown.
     */
    private val mCommandAdapter: GestureCommandAdapter by lazy {
        GestureCommandAdapter(data).apply {
            setOnItemClickListener { _, _, position ->
                val item = data[position]
                setCurrentGesture(item.gesture)
            }
            val gesture = when (operation) {
                Operation.LEFT_SINGLE -> CurrentDeviceManager.gestureState.leftSingle
                Operation.LEFT_DOUBLE -> CurrentDeviceManager.gestureState.leftDouble
                Operation.LEFT_TRIPLE -> CurrentDeviceManager.gestureState.leftTriple
                Operation.LEFT_LONG -> CurrentDeviceManager.gestureState.leftLong
                Operation.RIGHT_SINGLE -> CurrentDeviceManager.gestureState.rightSingle
                Operation.RIGHT_DOUBLE -> CurrentDeviceManager.gestureState.rightDouble
                Operation.RIGHT_TRIPLE -> CurrentDeviceManager.gestureState.rightTriple
                Operation.RIGHT_LONG -> CurrentDeviceManager.gestureState.rightLong
            }
            setCurrentGesture(gesture)
        }
    }

    /**
     * These are nullable: if the layout lacks an id, the matching setup in init is skipped instead
     * of failing.
     */
    private val mRecyclerView: RecyclerView? by lazy { findViewById(com.wl.earbuds.R.id.rv_item) }
    private val mCancelView: View? by lazy { findViewById(com.wl.earbuds.R.id.tv_cancel) }
    private val mConfirmView: View? by lazy { findViewById(com.wl.earbuds.R.id.tv_confirm) }

    init {
        // Must run before the lazy views above are first read, because findViewById searches this
        // content view.
        setContentView(com.wl.earbuds.R.layout.dialog_gesture)

        mRecyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                SpinnerDividerItemDecoration(
                    context,
                    DividerItemDecoration.VERTICAL,
                    false,
                    dp2px(35f),
                    dp2px(35f)
                ).apply {
                    // The divider drawn between rows is a solid rectangle 1dp tall in the divider
                    // colour.
                    setDrawable(
                        GradientDrawable().apply {
                            shape = GradientDrawable.RECTANGLE
                            setSize(width, dp2px(1f))
                            setColor(ContextCompat.getColor(context, com.wl.resource.R.color.divider))
                        }
                    )
                }
            )
            adapter = mCommandAdapter
            // With no item animator, a change of selection redraws rows without the default change
            // animation.
            itemAnimator = null
        }

        mCancelView?.setOnClickListener { mListener?.onCancel(this@GestureCommandBottomDialog) }
        mConfirmView?.setOnClickListener {
            // Sends the adapter's selection even if the user never changed it; if no listener is
            // set, the tap is ignored.
            mListener?.onConfirm(
                this@GestureCommandBottomDialog,
                operation,
                mCommandAdapter.currentGesture
            )
        }
    }

    /**
     * This initializer runs after init, but it is read only inside the click lambdas. A listener
     * set through setListener after construction is therefore in place before any tap.
     */
    private var mListener: OnListener? = null

    /**
     * Returns this so it can be chained straight after the constructor.
     */
    fun setListener(listener: OnListener): GestureCommandBottomDialog {
        mListener = listener
        return this
    }

    /**
     * Both callbacks receive the dialog itself; onConfirm also gets the operation this sheet was
     * opened for.
     */
    interface OnListener {
        fun onCancel(dialog: BaseDialog)
        fun onConfirm(dialog: BaseDialog, type: Operation, gesture: Gesture)
    }
}
