/*
 * Draws a battery from its own size alone. A stroked body fills the left 90 percent of the width,
 * and a nub on the right takes the rest. The fill's colour and length come from mCharge and
 * mLevel, and each setter calls invalidate to redraw.
 */
package com.wl.earbuds.weight

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A battery outline filled up to the level: green while charging, red at 20 or below, else grey.
 */
class BatteryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var mLevel = 0
    private var mCharge = false
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun updateBattery(level: Int) {
        // Clamped to 0..100, so the fill never runs past the body or backwards.
        mLevel = level.coerceIn(0, 100)
        invalidate()
    }

    fun setCharge(isCharge: Boolean) {
        mCharge = isCharge
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val body = width * 0.9f
        val stroke = height / 10f
        mPaint.color = Color.GRAY
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = stroke
        canvas.drawRect(stroke / 2, stroke / 2, body, height - stroke / 2, mPaint)
        mPaint.style = Paint.Style.FILL
        // The nub runs from 30 to 70 percent of the height and keeps the grey colour set above.
        canvas.drawRect(body, height * 0.3f, width.toFloat(), height * 0.7f, mPaint)
        mPaint.color = when {
            mCharge -> Color.rgb(0x2E, 0xA0, 0x4A)
            mLevel <= 20 -> Color.RED
            else -> Color.DKGRAY
        }
        val inner = stroke * 1.5f
        // The fill grows with the level. With width 100 and height 40, stroke is 4 and inner is 6,
        // so at level 50 the fill runs from 6 to 6 + (90 - 12) * 50 / 100 = 45.
        canvas.drawRect(inner, inner, inner + (body - 2 * inner) * mLevel / 100, height - inner, mPaint)
    }
}
