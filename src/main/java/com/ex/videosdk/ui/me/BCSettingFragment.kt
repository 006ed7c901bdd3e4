/*
 * Builds the SDK's settings screen and carries out each entry's action: it edits the nickname,
 * changes the avatar, and opens agreement and feedback pages. The menu is rebuilt from the shared
 * config held by EventCenter whenever that config emits, stored on the view model and handed to
 * the adapter. Avatar images come from the gallery, copied into a cache folder, or from the
 * camera, which writes to a FileProvider file. Either file is compressed and passed to the view
 * model. The camera path relies on currentPhotoPath being set before TakePicture launches and
 * being read in its callback. Sub-screens are added over android.R.id.content while this fragment
 * is hidden and the step goes on the back stack.
 */
package com.ex.videosdk.ui.me

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.data.ImageCompressor
import app.data.ScreenUtils
import event.EventCenter
import app.resource.LocaleManager
import app.settings.SettingEntry
import app.settings.SettingType as SettingItemType
import com.ex.videosdk.R
import com.ex.videosdk.base.fragment.BaseFragment
import com.ex.videosdk.bean.SDKConfig
import com.ex.videosdk.databinding.BcDialogAvatarBinding
import com.ex.videosdk.databinding.BcDialogNicknameBinding
import com.ex.videosdk.databinding.BcFragmentSettingBinding
import com.ex.videosdk.ext.getStatusBarHeight
import com.ex.videosdk.ext.util.showToast
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ext.view.init
import com.ex.videosdk.ui.fragment.BCHtmlFragment
import com.ex.videosdk.ui.me.adapter.SettingListAdapter
import com.ex.videosdk.ui.me.viewModel.BCSettingViewModel
import com.ex.videosdk.veiw.xpop.BottomPopupViewEx
import com.ex.videosdk.veiw.xpop.XPopup
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

class BCSettingFragment :
    BaseFragment<BcFragmentSettingBinding, BCSettingViewModel>() {
    /**
     * Set in onAttach by casting the context, so a host that is not an AppCompatActivity throws
     * ClassCastException there.
     */
    lateinit var mainActivity: AppCompatActivity
    /**
     * Holds the camera output path from launchCamera until the TakePicture callback, which clears
     * it after every result.
     */
    private var currentPhotoPath: String? = null
    private lateinit var settingAdapter: SettingListAdapter
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mainActivity = context as AppCompatActivity
    }

    override fun isNavigation(): Boolean = false

    override fun lazyLoadData() {}

    /**
     * The launchers are property initializers because the Activity Result API requires
     * registration before the fragment is created. GetContent yields a null Uri when the picker is
     * dismissed, and then nothing happens.
     */
    private val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        uri?.let {
                copyUriToCache(it)?.let { file -> uploadAvatar(file) }
        }
    }

    private val takePictureLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { success ->
        val currentPhotoPath = currentPhotoPath
        // A successful capture with no stored path does nothing. Only a failed or cancelled
        // capture shows the toast.
        if (success && currentPhotoPath != null) {
                uploadAvatar(currentPhotoPath)
        } else if (!success) {
            showToast(
                LocaleManager.getString(R.string.bc_camera_cancelled)
            )
        }
        // Cleared so a later result can never upload a path left over from an earlier capture.
        this.currentPhotoPath = null
    }

    private val requestCameraLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            launchCamera()
        } else {
            showToast(
                LocaleManager.getString(R.string.bc_camera_permission_required)
            )
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The layout params object is changed in place rather than replaced.
        val lpTitle = viewBinding.clTopBar.layoutParams as ConstraintLayout.LayoutParams
        // Top bar covers the status bar plus a 44dp title area
        val statusBarHeight: Int = getStatusBarHeight(mainActivity) + ScreenUtils.dpToPx(
            context,
            44f
        )
        // For example, a 72px status bar plus 44dp at density 3 (132px) gives the top bar a height
        // of 204px.
        lpTitle.height = statusBarHeight
        val ivBack = viewBinding.ivBack
        ivBack.clickNoRepeat {
            mainActivity.onBackPressedDispatcher.onBackPressed()
        }
                // The adapter must exist before updateSettingMenu runs, since that method submits
                // items to this lateinit field.
                settingAdapter = SettingListAdapter { onClickItem(it) }
                // Seeds the list from the current config value. If the value is null, the list
                // holds only nickname, avatar and feedback.
                updateSettingMenu(EventCenter.getInstance().config.value)
        val layoutManager = LinearLayoutManager(context)
        viewBinding.recSetting.init(layoutManager, settingAdapter)

    }

    /**
     * Types that have no branch here are ignored when tapped.
     */
    private fun onClickItem(item: SettingEntry) {
        when (item.type) {
            SettingItemType.NICKNAME -> { showNicknameDialog() }
            SettingItemType.AVATAR -> { showAvatarDialog() }
            SettingItemType.USER_AGREEMENT -> { navigateToUserAgreement() }
            SettingItemType.PRIVATE_AGREEMENT -> { navigateToPrivacyAgreement() }
            SettingItemType.PAYMENT_AGREEMENT -> { navigateToPaymentAgreement() }
            SettingItemType.FEEDBACK -> { navigateToFeedback() }
            else -> {}
        }
    }

    private fun navigateToPaymentAgreement() {
        // The config is read when the entry is tapped, so a null config makes the tap do nothing.
        val config = EventCenter.getInstance().config.value
        config?.let {
            val htmlFragment = BCHtmlFragment.createHtmlFragment(
                it.payment_agreement,
                title = it.payment_agreement_title,
                showTitle = true
            )
            // Adding rather than replacing keeps this fragment alive but hidden, and
            // addToBackStack lets Back pop the page and show this screen again.
            mainActivity.supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.bc_slide_in, R.anim.bc_fade_out,
                    R.anim.bc_fade_in, R.anim.bc_slide_out
                )
                .add(android.R.id.content, htmlFragment)
                .hide(this@BCSettingFragment)
                .addToBackStack(null)
                .commit()
        }
    }

    private fun navigateToUserAgreement() {
        val config = EventCenter.getInstance().config.value
        config?.let {
            val htmlFragment = BCHtmlFragment.createHtmlFragment(
                it.member_agreement,
                title = it.member_agreement_title,
                showTitle = true
            )
            mainActivity.supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.bc_slide_in, R.anim.bc_fade_out,
                    R.anim.bc_fade_in, R.anim.bc_slide_out
                )
                .add(android.R.id.content, htmlFragment)
                .hide(this@BCSettingFragment)
                .addToBackStack(null)
                .commit()
        }
    }

    private fun navigateToPrivacyAgreement() {
    }

    /**
     * Unlike the agreement pages, feedback needs no config and always opens.
     */
    private fun navigateToFeedback() {
        val feedbackFragment = BCFeedbackFragment()
        mainActivity.supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.bc_slide_in, R.anim.bc_fade_out,
                R.anim.bc_fade_in, R.anim.bc_slide_out
            )
            .add(android.R.id.content, feedbackFragment)
            .hide(this@BCSettingFragment)
            .addToBackStack(null)
            .commit()
    }

    override fun createObserver() {
        // Bound to the view's lifecycle, so updates stop when the view is destroyed and resume for
        // a recreated view.
        EventCenter.getInstance().config.observe(viewLifecycleOwner) {
            updateSettingMenu(it)
        }
    }

    /**
     * Entries always come in this order: nickname, avatar, user agreement if member_agreement is
     * non-empty, payment agreement if payment_agreement is non-empty, then feedback. For example,
     * a config with a member agreement and an empty payment agreement yields four entries, and a
     * null config yields three.
     */
    private fun updateSettingMenu(config: SDKConfig?) {
        val settingMenu = mutableListOf<SettingEntry>()
        settingMenu.add(SettingEntry.createEntry(SettingItemType.NICKNAME))
        settingMenu.add(SettingEntry.createEntry(SettingItemType.AVATAR))
        if (config?.member_agreement?.isNotEmpty() == true) {
            settingMenu.add(SettingEntry.createEntry(SettingItemType.USER_AGREEMENT))
        }
        if (config?.payment_agreement?.isNotEmpty() == true) {
            settingMenu.add(SettingEntry.createEntry(SettingItemType.PAYMENT_AGREEMENT))
        }
        settingMenu.add(SettingEntry.createEntry(SettingItemType.FEEDBACK))
        mViewModel.settings = settingMenu.toList()
        settingAdapter.submitItems(mViewModel.settings)
    }

    fun showNicknameDialog() {
        // Declared as a nullable var so the click lambdas below can capture it before the popup is
        // constructed. It is assigned before the popup is shown, so any click sees a non-null
        // value.
        var dialog: BottomPopupViewEx? = null
        val binding = BcDialogNicknameBinding.inflate(layoutInflater)
        binding.ivClose.clickNoRepeat {
            dialog?.dismiss()
        }
        binding.tvSave.clickNoRepeat {
            val imm =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The keyboard is hidden before the loading indicator appears so that it does not stay
            // over the popup.
            imm.hideSoftInputFromWindow(binding.etNickname.windowToken, 0)
            showLoading()
            val nickname = binding.etNickname.text.toString()
            // The popup closes only on success. On error it stays open with the typed text, so the
            // user can retry after the toast.
            mViewModel.modifyUserInfo(nickname, onSuccess = {
                dismissLoading()
                dialog?.dismiss()
            }, onError = {
                dismissLoading()
                showToast(it)
            })
        }
        dialog = BottomPopupViewEx(requireContext(), binding.root)

        XPopup.Builder(requireContext())
            .autoOpenSoftInput(true)
            .dismissOnTouchOutside(true)
            .hasShadowBg(true)
            .asCustom(dialog)
            .show()
    }

    fun showAvatarDialog() {
        // Same capture-before-construct pattern as the nickname dialog.
        var avatarDialog: BottomPopupViewEx? = null
        val avatarBinding = BcDialogAvatarBinding.inflate(layoutInflater)
        avatarBinding.ivClose.clickNoRepeat {
            avatarDialog?.dismiss()
        }

        avatarBinding.tvPhoto.clickNoRepeat {
            // The popup is dismissed before the picker or camera starts, so it is gone when the
            // user returns.
            avatarDialog?.dismiss()
            pickImageLauncher.launch("image/*")
        }

        avatarBinding.tvCamera.clickNoRepeat {
            avatarDialog?.dismiss()
            takePicture()
        }

        avatarDialog = BottomPopupViewEx(requireContext(), avatarBinding.root)
        XPopup.Builder(requireContext())
            .dismissOnTouchOutside(true)
            .hasShadowBg(true)
            .asCustom(avatarDialog)
            .show()
    }

    fun takePicture() {
        // If the permission is held, the camera opens at once. Both other branches request it the
        // same way, and the result is handled by requestCameraLauncher.
        when {
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED -> {
                launchCamera()
            }

            shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) -> {
                requestCameraLauncher.launch(Manifest.permission.CAMERA)
            }

            else -> {
                requestCameraLauncher.launch(Manifest.permission.CAMERA)
            }
        }
    }

    private fun launchCamera() {
        // The name is timestamped to the second, so two captures within the same second write to
        // the same file.
        val photoFile = File(
            getAvatarCacheDir(),
            "avatar_${
                SimpleDateFormat(
                    "yyyyMMdd_HHmmss",
                    Locale.getDefault()
                ).format(Date())
            }.jpg"
        )

        currentPhotoPath = photoFile.absolutePath

        // The authority must match a FileProvider declared for this package. getUriForFile throws
        // IllegalArgumentException if the file's directory is not covered by that provider's
        // paths.
        val photoUri = FileProvider.getUriForFile(
            requireContext(),
            "${requireContext().packageName}.videosdk.fileprovider",
            photoFile
        )

        takePictureLauncher.launch(photoUri)
    }

    /**
     * Copies the picked content into the avatar cache under a random UUID name so the rest of the
     * flow can work with a plain file path. Any exception while copying returns null, and the pick
     * is then ignored.
     */
    private fun copyUriToCache(uri: Uri): String? {
        return try {
            val outputFile = File(
                getAvatarCacheDir(),
                "avatar_${UUID.randomUUID()}.jpg"
            )

            requireContext().contentResolver.openInputStream(uri)?.use { input ->
                outputFile.outputStream().use { output ->
                    input.copyTo(output)
                }
            }
            outputFile.absolutePath
        } catch (e: Exception) {
            null
        }
    }

    private fun getAvatarCacheDir(): File {
        // mkdirs runs on every call and has no effect when the folder already exists.
        return File(requireContext().cacheDir, "avatar").apply {
            mkdirs()
        }
    }

    private fun uploadAvatar(filePath: String) {
            // Compresses into the same cache folder using a maxSize of 480. If compression returns
            // null, the uncompressed file is uploaded instead.
            val compressedPath = ImageCompressor.compressImage(
                sourcePath = filePath,
                outputDir = getAvatarCacheDir(),
                maxSize = 480,
                outputPrefix = "avatar"
            )

            val fileToUpload = compressedPath ?: filePath
            showLoading(LocaleManager.getString(R.string.bc_updating ))
            // On success only the loading indicator is removed. On failure the error message is
            // also shown as a toast.
            mViewModel.updateAvatar(fileToUpload, {
                dismissLoading()
            }, {
                dismissLoading()
                showToast(it)
            })
    }


}
