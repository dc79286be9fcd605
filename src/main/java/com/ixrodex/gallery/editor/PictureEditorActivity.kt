/*
 * Shows a CropView for the image named by the launching intent. onCreate sets the window style and
 * layout. init then reads the source Uri, target Uri and aspect ratio from the intent extras,
 * binds the views and configures the CropView. setEvent wires the two buttons: Cancel ends with
 * RESULT_CANCELED, and Done hands the activity to DoneClickListener.
 */
package com.ixrodex.gallery.editor

import android.app.Activity
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import android.widget.Button
import com.ixrodex.R
import com.melvetix.common.base.BasicActivity
import com.oginotihiro.cropview.CropView

class PictureEditorActivity : BasicActivity() {

    private lateinit var mSnipView: CropView
    private lateinit var mCancelView: Button
    private lateinit var mDoneView: Button

    private var mFileUri: Uri? = null
    /**
     * Internal rather than private, so other classes in the module can read and set it.
     */
    internal var mOutPutUri: Uri? = null

    /**
     * These stay 0 here and reach withOutputSize unchanged.
     */
    private var mOutPutX: Int = 0
    private var mOutPutY: Int = 0
    private var mAspectX: Int = 1
    private var mAspectY: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.navigationBarColor = Color.BLACK
        setContentView(R.layout.crop_image_activity)
        // init must run before setEvent, because it assigns the lateinit button fields that
        // setEvent uses; both need the layout set first so findViewById succeeds.
        init()
        setEvent()
    }

    private fun init() {
        mFileUri = intent.getParcelableExtra(FILE_URI)
        mOutPutUri = intent.getParcelableExtra(OUT_PUT_URI)
        // A missing extra falls back to 1, so with neither given the ratio is 1:1.
        mAspectX = intent.getIntExtra(ASPECT_X, 1)
        mAspectY = intent.getIntExtra(ASPECT_Y, 1)

        mSnipView = findViewById(R.id.snip_view)
        mCancelView = findViewById(R.id.cancel)
        mDoneView = findViewById(R.id.done)
        mSnipView.of(mFileUri).withOutputSize(mOutPutX, mOutPutY).withAspect(mAspectX, mAspectY).initialize(this)
    }

    private fun setEvent() {
        mCancelView.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        mDoneView.setOnClickListener(DoneClickListener(this))
    }

    companion object {
        /**
         * 需要裁剪的图片URI
         */
        const val FILE_URI = "FILE_URI"
        const val OUT_PUT_URI = "OUT_PUT_URI"
        /**
         * 基于X轴的裁剪比例
         */
        const val ASPECT_X = "ASPECT_X"
        /**
         * 基于Y轴的裁剪比例
         */
        const val ASPECT_Y = "ASPECT_Y"
        /**
         * 裁剪完成后的目标图片X轴像素
         */
        const val OUTPUT_X = "outputX"
        const val OUTPUT_Y = "outputY"
    }
}
