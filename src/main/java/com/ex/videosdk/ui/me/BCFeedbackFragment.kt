/*
 * Builds a two-tab feedback form where the user picks a feedback type (1 for playback, 2 for
 * content), a problem from that type's list, optional contact and description, and up to two
 * screenshots. Picked images are copied into the cache directory, compressed and kept as local
 * paths, then re-rendered as thumbnails plus an add button. On submit, local images are uploaded
 * through mViewModel and their server URLs are cached per path, so a retry only uploads images
 * that still lack a URL. Once every upload succeeds, the feedback is sent, and on success a
 * three-second countdown closes the page through the activity's back dispatcher.
 */
package com.ex.videosdk.ui.me

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.data.ImageCompressor
import app.data.ScreenUtils
import app.resource.LocaleManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.ex.videosdk.R
import com.ex.videosdk.base.fragment.BaseFragment
import com.ex.videosdk.databinding.BcFragmentFeedbackBinding
import com.ex.videosdk.databinding.BcItemFeedbackAddImageBinding
import com.ex.videosdk.databinding.BcItemFeedbackScreenshotBinding
import com.ex.videosdk.ext.getStatusBarHeight
import com.ex.videosdk.ext.util.showToast
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ext.view.dp2px
import com.ex.videosdk.ui.me.viewModel.BCFeedbackViewModel
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

/**
 * 意见反馈页面
 *
 * 支持两类反馈：播放问题、内容问题，两者对应各自独立的问题类型列表。
 * 图片先上传获取 URL 后再提交反馈。
 */
class BCFeedbackFragment : BaseFragment<BcFragmentFeedbackBinding, BCFeedbackViewModel>() {

    /**
     * Each display-id array pairs by index with its API-value array (five play entries, six
     * content entries), because the spinner position picked on screen is used directly as the
     * index into the API array, so both arrays must keep the same length and order.
     */
    companion object {
        /** 最多可以上传的截图数量 */
        private const val MAX_SCREENSHOT_COUNT = 2

        /**
         * 播放问题类型列表（展示文案 与 提交API值 一一对应）
         * 对应反馈类型 1 播放问题
         */
        private val PLAY_ISSUE_DISPLAY_IDS = intArrayOf(
            R.string.bc_feedback_play_frequent_stutter,
            R.string.bc_feedback_play_blurry,
            R.string.bc_feedback_play_no_sound,
            R.string.bc_feedback_play_cannot_play,
            R.string.bc_feedback_play_other
        )
        private val PLAY_ISSUE_API_VALUES = arrayOf(
            "频繁卡顿/缓冲",
            "画面模糊/不清晰",
            "没有声音/音画不同步",
            "无法播放/报错",
            "其他播放问题"
        )

        /**
         * 内容问题类型列表
         * 对应反馈类型 2 内容问题
         */
        private val CONTENT_ISSUE_DISPLAY_IDS = intArrayOf(
            R.string.bc_feedback_content_wrong_episode,
            R.string.bc_feedback_content_unreasonable_plot,
            R.string.bc_feedback_content_wrong_subtitle,
            R.string.bc_feedback_content_dislike,
            R.string.bc_feedback_content_violation,
            R.string.bc_feedback_content_other
        )
        private val CONTENT_ISSUE_API_VALUES = arrayOf(
            "剧集错误",
            "剧情不合理",
            "字幕错误",
            "内容不喜欢",
            "涉及违规",
            "其他内容问题"
        )

    }

    /**
     * Set in onAttach and used for the status bar height and for every page close through its back
     * dispatcher.
     */
    lateinit var mainActivity: AppCompatActivity
    /** 成功提交后显示的倒计时，归零后自动关闭页面 */
    var feedbackResultCountDownTimer: CountDownTimer? = null

    /** 当前问题类型对应的 Spinner 适配器 */
    private var problemTypeAdapter: ArrayAdapter<String>? = null

    /** 已选图片的本地缓存绝对路径列表，最多 MAX_SCREENSHOT_COUNT 张 */
    private val imagePathList = mutableListOf<String>()

    /** 已成功上传的图片：本地路径 → 服务器 URL */
    private val uploadedImageUrls = linkedMapOf<String, String>()
    /** 上传失败的本地路径集合 */
    private val failedImages = linkedSetOf<String>()
    /** 当前选中的反馈类型：1=播放问题，2=内容问题 */
    private var selectedFeedbackType = 1

    /**
     * No observers are registered; upload and submit results come back only through the callbacks
     * handed to mViewModel.
     */
    override fun createObserver() {}

    // ─────────────────────── Fragment 生命周期 ───────────────────────

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the host is not an AppCompatActivity, so this fragment can only be
        // attached to one.
        mainActivity = context as AppCompatActivity
    }

    override fun onDestroyView() {
        // 页面销毁时清理倒计时
        feedbackResultCountDownTimer?.cancel()
        // Cleared so the back handlers and a later submit do not act on a cancelled timer.
        feedbackResultCountDownTimer = null
        super.onDestroyView()
    }

    // ─────────────────────── 系统相册选图 ───────────────────────

    /**
     * 通过系统选择器选取图片，选中后交给 handleImagePicked 处理。
     */
    private val pickImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) handleImagePicked(uri)
    }

    /** 将系统选图返回的 URI 内容复制到应用缓存目录，返回本地绝对路径，失败返回 null */
    private fun copyUriToCache(uri: Uri): String? {
        return try {
            // A random name keeps two picks of the same image from overwriting each other's cached
            // copy.
            val dest = File(requireContext().cacheDir, "feedback_${UUID.randomUUID()}.jpg")
            requireContext().contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(dest).use { output -> input.copyTo(output) }
            }
            dest.absolutePath
        } catch (e: Exception) {
            // Any copy failure returns null, and handleImagePicked then drops the pick without any
            // message.
            null
        }
    }

    /**
     * 处理选图回调：复制到缓存 → 压缩 → 追加并刷新列表
     */
    private fun handleImagePicked(uri: Uri) {
        // Keeps the list at MAX_SCREENSHOT_COUNT even if a pick result arrives after the list is
        // already full.
        if (imagePathList.size >= MAX_SCREENSHOT_COUNT) return

        // 第一步：将 URI 内容复制到缓存目录
        val rawPath = copyUriToCache(uri) ?: return

        // 第二步：压缩图片，失败时沿用原始文件
        val compressedPath = ImageCompressor.compressImage(
            sourcePath = rawPath,
            outputDir = requireContext().cacheDir,
            maxSize = 720,
            quality = 85,
            outputPrefix = "feedback"
        ) ?: rawPath

        // 压缩生成了新文件时，删除原始复制文件
        if (compressedPath != rawPath) {
            try {
                // A failed delete is ignored, since only the compressed file is used from here on.
                File(rawPath).delete()
            } catch (e: Exception) {
            }
        }

        // The stored path is the compressed file, or the raw cached copy when compression returned
        // null.
        imagePathList.add(compressedPath)
        refreshScreenshotList()
    }

    // ─────────────────────── UI ───────────────────────


    /**
     * 按当前反馈类型刷新问题类型 Spinner。
     */
    private fun updateProblemTypeSpinner() {
        val displayIds =
            if (selectedFeedbackType == 1) PLAY_ISSUE_DISPLAY_IDS else CONTENT_ISSUE_DISPLAY_IDS
        val displayList = displayIds.map { id -> getString(id) }
        // A new adapter is built on every type switch, so the spinner's positions always index
        // into the list of the current type.
        problemTypeAdapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            displayList
        ).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
        viewBinding.spProblemType.adapter = problemTypeAdapter
    }

    /**
     * 根据当前 imagePathList 重新渲染截图列表（缩略图 + 加号按钮）
     */
    private fun refreshScreenshotList() {
        // Thumbnails are rebuilt from scratch on every change, so each view's index always matches
        // imagePathList.
        viewBinding.llScreenshotList.removeAllViews()

        imagePathList.forEachIndexed { index, path ->
            // 已选图片缩略图
            val screenshotBinding = BcItemFeedbackScreenshotBinding.inflate(
                LayoutInflater.from(requireContext()),
                viewBinding.llScreenshotList,
                false
            )
            Glide.with(this)
                .load(File(path))
                .transform(CenterCrop(), RoundedCorners(8.dp2px))
                .into(screenshotBinding.ivScreenshot)

            screenshotBinding.ivDelete.clickNoRepeat {
                // The captured index stays valid because every removal immediately re-renders and
                // re-captures all indices.
                imagePathList.removeAt(index)
                refreshScreenshotList()
            }

            viewBinding.llScreenshotList.addView(screenshotBinding.root)
        }

        // 仍可添加时展示「+」按钮
        if (imagePathList.size < MAX_SCREENSHOT_COUNT) {
            val addBinding = BcItemFeedbackAddImageBinding.inflate(
                LayoutInflater.from(requireContext()),
                viewBinding.llScreenshotList,
                false
            )
            addBinding.flAddImage.clickNoRepeat {
                // The picked result goes to pickImageLauncher's callback and then to
                // handleImagePicked.
                pickImageLauncher.launch("image/*")
            }
            viewBinding.llScreenshotList.addView(addBinding.root)
        }
    }

    // ─────────────────────── 提交反馈 ───────────────────────

    /**
     * 提交反馈主流程：
     * 1. 校验必填项（问题类型非空）
     * 2. 读取表单字段
     * 3. 上传本地图片获取服务器 URL，完成后调用 API 提交反馈
     */
    private fun submitFeedback() {
        // 根据当前类型获取 API 值
        val selectedPosition = viewBinding.spProblemType.selectedItemPosition
        val apiValues =
            if (selectedFeedbackType == 1) PLAY_ISSUE_API_VALUES else CONTENT_ISSUE_API_VALUES
        // An empty spinner reports an invalid position, so getOrNull yields null, the value
        // becomes empty and the tip toast is shown instead of submitting.
        val problemType = apiValues.getOrNull(selectedPosition).orEmpty()
        if (problemType.isEmpty()) {
            showToast(getString(R.string.bc_feedback_select_problem_tip))
            return
        }

        val contact = viewBinding.etContact.text?.toString()?.trim().orEmpty()
        val description = viewBinding.etSuggestion.text?.toString()?.trim().orEmpty()

        // A snapshot, so deleting a thumbnail while uploads run does not change which paths this
        // submission uses.
        val localPaths = imagePathList.toList()

        if (localPaths.isEmpty()) {
            // 无图片，直接提交
            doSubmitFeedback(problemType, contact, description, emptyList())
            return
        }

        showLoading(getString(R.string.bc_uploading_images))

        // 移除已无法复用的历史上传结果，防止继续提交旧的服务器 URL
        uploadedImageUrls.keys.retainAll(localPaths.toSet())
        // Failure marks for images the user has since removed are dropped, so they neither get
        // re-uploaded nor count in the failure toast.
        failedImages.removeAll { it !in localPaths }

        // An image is skipped only when it already has a server URL and is not marked failed; for
        // example, with A uploaded earlier and B failed, only B is uploaded again.
        val imagesToUpload = localPaths.filterNot {
            uploadedImageUrls.containsKey(it) && it !in failedImages
        }

        if (imagesToUpload.isEmpty()) {
            dismissLoading()
            // Order follows localPaths, so URLs are sent in the order the thumbnails are shown.
            val freshUrls = localPaths.mapNotNull { uploadedImageUrls[it] }
            doSubmitFeedback(problemType, contact, description, freshUrls)
            return
        }

        // Cleared so this round's failures alone decide whether the form is submitted.
        failedImages.clear()
        val total = imagesToUpload.size
        var finishedCount = 0

        // Local helper that shares finishedCount with every upload callback; only the callback
        // that brings the count to total closes the loading dialog and decides whether to submit.
        fun checkDone() {
            finishedCount++
            if (finishedCount != total) return
            dismissLoading()
            // Nothing is submitted if any upload failed, but successful URLs stay in
            // uploadedImageUrls, so the next tap only retries the failed paths.
            if (failedImages.isNotEmpty()) {
                showToast(getString(R.string.bc_feedback_image_upload_some_failed, failedImages.size))
                return
            }
            // Both earlier and newly uploaded URLs are collected, in localPaths order.
            val fileUrls = localPaths.mapNotNull { uploadedImageUrls[it] }
            doSubmitFeedback(problemType, contact, description, fileUrls)
        }

        // Uploads are started all at once without waiting for each other, so the callbacks may
        // finish in any order.
        imagesToUpload.forEach { localPath ->
            mViewModel.uploadImage(
                localPath = localPath,
                onSuccess = { fileUrl ->
                    uploadedImageUrls[localPath] = fileUrl
                    checkDone()
                },
                onError = {
                    failedImages.add(localPath)
                    checkDone()
                }
            )
        }
    }

    /**
     * 真正发起反馈提交请求
     *
     * @param fileUrls 已上传到服务器的图片 URL 列表
     */
    private fun doSubmitFeedback(
        problemType: String,
        contact: String,
        description: String,
        fileUrls: List<String>
    ) {
        // On success the submit button is rebound to leaving the page, so the form cannot be
        // submitted again from the same view.
        mViewModel.submitFeedback(
            type = selectedFeedbackType,
            questionType = problemType,
            imagePaths = fileUrls,
            contact = contact,
            suggestion = description,
            onSuccess = {
                // 提交成功：按钮改为「我知道了」，展示结果区域并开始倒计时
                viewBinding.btnSubmit.text = getString(R.string.bc_i_know)
                viewBinding.btnSubmit.clickNoRepeat {
                    // Cancelled first so onFinish cannot trigger a second back press after this
                    // one.
                    feedbackResultCountDownTimer?.cancel()
                    feedbackResultCountDownTimer = null
                    mainActivity.onBackPressedDispatcher.onBackPressed()
                }
                viewBinding.llFeedbackResult.visibility = View.VISIBLE

                feedbackResultCountDownTimer =
                    object : CountDownTimer(3_000, 1_000) {
                        override fun onTick(p0: Long) {
                            // millisUntilFinished is rounded up to whole seconds, for example
                            // 2,980 shows 3, 1,980 shows 2 and 980 shows 1.
                            val num = p0 / 1000 + 1
                            viewBinding.tvFeedbackResultCountdown.text =
                                LocaleManager.getString2(R.string.bc_feedback_result_countdown, num)
                        }

                        // Closes the page once the three seconds run out, unless the timer was
                        // cancelled by a button or by onDestroyView.
                        override fun onFinish() {
                            mainActivity.onBackPressedDispatcher.onBackPressed()
                        }
                    }
                feedbackResultCountDownTimer?.start()
            },
            onError = { errorMsg -> showToast(errorMsg) }
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // TopBar 高度设为状态栏高度加 44dp
        val params = viewBinding.clTopBar.layoutParams as ConstraintLayout.LayoutParams
        // The top bar height must be set before first layout so the bar sits below the status bar.
        params.height = getStatusBarHeight(mainActivity) + ScreenUtils.dpToPx(context, 44f)

        // ── 返回按钮 ──
        viewBinding.ivBack.clickNoRepeat {
            // The countdown is stopped before leaving so it cannot fire onBackPressed a second
            // time.
            feedbackResultCountDownTimer?.cancel()
            feedbackResultCountDownTimer = null
            mainActivity.onBackPressedDispatcher.onBackPressed()
        }

        // ── 反馈类型切换（播放问题 / 内容问题） ──
        viewBinding.rgFeedbackType.setOnCheckedChangeListener { _, checkedId ->
            selectedFeedbackType = when (checkedId) {
                // Any unknown checked id falls back to type 1, the playback list.
                R.id.rb_play_issue -> 1
                R.id.rb_content_issue -> 2
                else -> 1
            }
            // Checking rbPlayIssue below also fires this listener, so the spinner can be built
            // twice during setup.
            updateProblemTypeSpinner()
        }
        // 默认选中播放问题
        viewBinding.rbPlayIssue.isChecked = true

        // ── 默认刷新一次截图区域，展示「+」按钮，无需等待切换 Tab ──
        updateProblemTypeSpinner()
        // Renders the add button for the empty list so a screenshot can be picked before any other
        // action.
        refreshScreenshotList()

        // ── 提交按钮 ──
        viewBinding.btnSubmit.clickNoRepeat {
            submitFeedback()
        }
    }

    override fun isNavigation(): Boolean = false

    override fun lazyLoadData() {}
}
