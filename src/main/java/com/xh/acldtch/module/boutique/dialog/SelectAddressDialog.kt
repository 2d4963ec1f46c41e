/*
 * Shows a dialog with two wheels for picking a province and then a city from the given address
 * data, and passes both picks to the callback on confirm. The province wheel's change listener
 * rebuilds the city wheel from the cityList entry at the same index, so provinceList and cityList
 * are read as parallel lists. An optional initial province and city preselect wheel positions by
 * matching region codes.
 */
package com.xh.acldtch.module.boutique.dialog

import android.content.Context
import android.view.View
import com.xh.acldtch.R
import com.xh.acldtch.module.boutique.AddressDataManager
import com.xh.acldtch.widget.selecttime.AbstractWheelTextAdapter
import com.xh.acldtch.widget.selecttime.view.WheelView
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.component.base.wrapper.toast

class SelectAddressDialog(
    context: Context,
    private val addressData: AddressDataManager.AddressData,
    private val initProvince: AddressDataManager.AdministrativeRegion? = null,
    private val initCity: AddressDataManager.AdministrativeRegion? = null,
    private val callback: (AddressDataManager.AdministrativeRegion, AddressDataManager.AdministrativeRegion) -> Unit,
) :
    BaseCustomDialog(context) {
    /**
     * Wheel text adapter over one region list; getItem returns null for an index outside the list,
     * which lets confirm reject an empty selection.
     */
    private class Adapter(
        context: Context,
        val data: List<AddressDataManager.AdministrativeRegion>,
    ) : AbstractWheelTextAdapter(context) {
        init {
            setTextSize(24)
            setTextColor(R.color.green_light)
        }

        fun getItem(index: Int) = data.getOrNull(index)
        override fun getItemsCount(): Int = data.size

        override fun getItemText(index: Int) = data[index].regionName
    }


    init {
        titleNameText = "地区选择"
    }

    private lateinit var provinceWheel: WheelView
    private lateinit var cityWheel: WheelView
    override fun initBodyData(view: View) {
        provinceWheel = view.findViewById(R.id.provinceWheel)
        cityWheel = view.findViewById(R.id.cityWheel)
        initProvince()
        sureText.shakeClickNoMsg {
            // Confirm is ignored while either wheel is still moving, so a position that has not
            // settled is never reported.
            if (provinceWheel.isScrollingPerformed) return@shakeClickNoMsg
            if (cityWheel.isScrollingPerformed) return@shakeClickNoMsg
            val province =
                (provinceWheel.viewAdapter as? Adapter)?.getItem(provinceWheel.currentItem)
            if (province == null) {
                toast("请选择省")
                return@shakeClickNoMsg
            }
            val city = (cityWheel.viewAdapter as? Adapter)?.getItem(cityWheel.currentItem)
            if (city == null) {
                toast("请选择市")
                return@shakeClickNoMsg
            }
            callback.invoke(province, city)
            dismiss()
        }
    }

    private fun initProvince() {
        provinceWheel.viewAdapter = Adapter(context, addressData.provinceList)
        // newValue is the new province index; if cityList has no entry at that index, the city
        // wheel is shown empty.
        provinceWheel.addChangingListener { _, _, newValue ->
            setUpCity(addressData.cityList.getOrNull(newValue) ?: mutableListOf())
        }
        if (initProvince != null) {
            val index =
                addressData.provinceList.indexOfFirst { it.regionCode == initProvince.regionCode }
            provinceWheel.currentItem = index
        }
        // Fills the city wheel for whichever province is current, including the first entry when
        // no initial province was given.
        setUpCity(addressData.cityList.getOrNull(provinceWheel.currentItem) ?: mutableListOf())
    }

    private fun setUpCity(data: List<AddressDataManager.AdministrativeRegion>) {

        cityWheel.viewAdapter = Adapter(context, data)
        // Each rebuild starts at the first city; when initCity is set, it overrides this on every
        // rebuild, not only the first one.
        cityWheel.currentItem = 0
        if (initCity != null) {
            cityWheel.currentItem = data.indexOfFirst { it.regionCode == initCity.regionCode }
        }
    }

    override fun getLayoutRes(): Int = R.layout.dialog_select_address
}
