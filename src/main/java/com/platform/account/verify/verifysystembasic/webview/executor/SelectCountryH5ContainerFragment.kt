/*
 * Headless fragment that produces one country result for its parent fragment manager. onCreate
 * reads the mode flags and area from the arguments, restores isLaunch, and registers an
 * activity-result launcher. onResume then either resolves a country from the area or opens
 * CountryActivity, and does this only once per saved state. Both paths end in setFragmentResult,
 * which posts a Bundle under COUNTRY_CALLBACK_KEY holding a Country (possibly null), a code and a
 * message.
 */
package com.platform.account.verify.verifysystembasic.webview.executor

import android.content.Intent
import android.os.Bundle

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders

import com.platform.account.base.log.AccountLogUtil
import com.platform.account.base.utils.os.DeviceUtil
import com.platform.account.country.DefaultCountryLoader
import com.platform.account.base.data.Country
import com.platform.account.country.ui.CountryActivity
import com.platform.account.verify.R
import com.platform.account.verify.verifysystembasic.viewmodel.VerifySysBasicViewModel

/**
 * webview中打开选择国家地区页面的fragment
 * 用来获取区号并通过fragment result返回给父fragment
 *
 */
class SelectCountryH5ContainerFragment : Fragment() {

    companion object{
        const val TAG = "SelectCountryH5ContainerFragment"
    }
    private var isOpenListPage:Boolean = false
    private var isGetCountryByArea:Boolean = false
    private var isOpenPageInModal:Boolean = false
    private var jsArea:String? = null
    private lateinit var mViewModel: VerifySysBasicViewModel
    /**
     * Makes sure onResume starts the lookup or page launch only once, and is saved so that a
     * recreated fragment does not start it again.
     */
    private var isLaunch = false

    /**
     * 通过传递过来的分区地址进行区号的获取
     */
    private fun getCountry(jsArea: String? = "CN") {
        // When DeviceUtil.isExp() is true, DeviceUtil.getCurRegion() is used in place of the
        // passed area; the "CN" default applies only to a call without an argument.
        val jsAreaFinally: String? =
            if (DeviceUtil.isExp()) {
                DeviceUtil.getCurRegion()
            } else {
                jsArea
            }

        val countryLiveData = MutableLiveData<Country>()
        // A null lookup falls back to DEFAULT_COUNTRY, and the copy keeps only name, language and
        // mobile prefix; postValue lets the callback deliver from any thread.
        DefaultCountryLoader.getCountryByArea(jsAreaFinally) {
            val country = (it ?: DefaultCountryLoader.DEFAULT_COUNTRY)!!
            val countryTemp = Country(country.name, country.language, country.mobilePrefix)
            countryLiveData.postValue(countryTemp)
        }
        // With the fragment as owner, delivery waits until it is started, and the observer is
        // dropped when it is destroyed.
        countryLiveData.observe(
            this
        ) { result ->
            if (result != null) {
                setFragmentResult(result)
            }
        }
    }

    /**
     * 获取国家码结果通过回调进行返回
     */
    private fun setFragmentResult(result: Country?, code: Int = 0, message: String? = "") {
        // These literal keys must match the executor's constants; the executor's listener removes
        // this fragment when it receives the result.
        parentFragmentManager.setFragmentResult("COUNTRY_CALLBACK_KEY", Bundle().apply {
            putParcelable("COUNTRY_CALLBACK_KEY", result)
            putInt("code", code)
            putString("message", message)
        })
    }

    /**
     * 打开国家码选择页面
     */
    private fun startSelectCountryCodePage() {
        // The launcher is assigned in onCreate, so it is set by the time onResume calls this.
        mActivityLauncher?.launch(
            Intent(
                requireContext(),
                CountryActivity::class.java
            ).apply {
                putExtra("EXTRA_OPEN_IN_MODAL", isOpenPageInModal)
            }
        )
        if (isOpenPageInModal) {
            requireActivity().overridePendingTransition(
                R.anim.coui_push_up_enter_activitydialog,
                R.anim.ac_anim_res_heytap_zoom_fade_exit
            )
        }
    }

    private var mActivityLauncher:ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Shares the activity-scoped VerifySysBasicViewModel.
        mViewModel = ViewModelProviders.of(requireActivity()).get(VerifySysBasicViewModel::class.java)
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            isLaunch = savedInstanceState.getBoolean("IS_LAUNCH_KEY",false)
        }
        if (arguments != null) {
            // A missing key reads as false or null, so if neither flag is set onResume does
            // nothing and no result is ever posted.
            isOpenListPage =  requireArguments().getBoolean("openCountryListPage")
            isGetCountryByArea = requireArguments().getBoolean("getCountryByArea")
            isOpenPageInModal = requireArguments().getBoolean("isLauncherPageInModal")
            jsArea = requireArguments().getString("jsArea")
        }
        // Registered in onCreate because result launchers must be registered before the fragment
        // is started.
        mActivityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.data?.getStringExtra(CountryActivity.COUNTRY_NAME) != null) {
                val countryName = result.data?.getStringExtra(CountryActivity.COUNTRY_NAME)
                val countryLanguage = result.data?.getStringExtra(CountryActivity.COUNTRY_LANGUAGE)
                val mobileCode = result.data?.getStringExtra(CountryActivity.COUNTRY_CODE)
                setFragmentResult(Country(countryName,countryLanguage,mobileCode))
            } else {
                setFragmentResult(null)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AccountLogUtil.i(TAG,"$isGetCountryByArea,$isOpenListPage,$isLaunch")
        // For example, on first resume with getCountryByArea true, the area lookup runs; a later
        // resume or a restored state with isLaunch true skips both paths.
        if (!isLaunch) {
            isLaunch = true
            if (isGetCountryByArea) {
                getCountry(jsArea)
            } else if (isOpenListPage) {
                startSelectCountryCodePage()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Persists isLaunch so that recreation after process death does not relaunch the page.
        outState.putBoolean("IS_LAUNCH_KEY",isLaunch)
    }
}
