/*
 * Builds a province list and a matching per-province city list from the Gb2260 division table, and
 * keeps the result in one shared manager instance. prepareAddressData returns a flow. When data is
 * already cached, the flow emits it at once. Otherwise initAddressData runs on the IO dispatcher,
 * and the result is stored in addressData as it passes to the collector. The two lists are aligned
 * by index: cityList[i] holds the cities of provinceList[i].
 */
package com.xh.acldtch.module.boutique

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xhtech.arch.xhutils.gb2260.AbstractDivision
import com.xhtech.arch.xhutils.gb2260.Gb2260
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach

class AddressDataManager {

    /**
     * Null until the first flow built by prepareAddressData emits; after that, later calls reuse
     * this value.
     */
    private var addressData: AddressData? = null

    companion object {
        /**
         * Built once, on the first read of instance; SYNCHRONIZED makes concurrent first reads
         * share the same object.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AppMethodBeat.i(6210)
            val addressDataManager = AddressDataManager()
            AppMethodBeat.o(6210)
            addressDataManager
        }

        val instance: AddressDataManager
            get() {
                AppMethodBeat.i(6206)
                val value = instanceLazy.value
                AppMethodBeat.o(6206)
                return value
            }
    }


    data class AdministrativeRegion(val regionCode: String, val regionName: String)


    data class AddressData(
        val provinceList: List<AdministrativeRegion>,
        val cityList: List<List<AdministrativeRegion>>
    )

    fun prepareAddressData(): Flow<AddressData> {
        // Cached data is returned directly; otherwise it is built on IO and cached
        this.addressData?.let { return flowOf(it) }
        return flow<AddressData> {
            val addressData = initAddressData()
            emit(addressData)
        }.flowOn(Dispatchers.IO)
            .onEach {
                addressData = it
            }
    }


    private fun initAddressData(): AddressData {
        AppMethodBeat.i(6246)
        val provinceList = mutableListOf<AdministrativeRegion>()
        val secondarycity = mutableListOf<List<AdministrativeRegion>>()
        val provinces = Gb2260.getInstance().provinces
        provinces.forEach {
            val item = convertToAdministrativeRegion(it)
            provinceList.add(item)

            // The first two characters of the province code are its prefix. For example, code
            // "110000" gives "11". A null code queries with "", and a code shorter than two
            // characters makes substring throw.
            val prefectures = Gb2260.getInstance().findPrefectures(it.code?.substring(0, 2) ?: "")
                .toMutableList()
            val citys = mutableListOf<AdministrativeRegion>()
            // A province with no prefectures still gets exactly one city entry, so no cityList row
            // is empty. A municipality gets its prefix plus "0100" (prefix "11" gives "110100")
            // under the province name. Any other province reuses its own entry.
            if (prefectures.isEmpty()) {
                val item1 = if(isMunicipality(item.regionCode)) {
                    AdministrativeRegion(
                        regionCode = "${it.code?.substring(0, 2) ?: ""}0100",
                        regionName = item.regionName
                    )
                }else {
                    item
                }
                citys.add(item1)

            } else {
                prefectures.forEach {
                    val cityItem = convertToAdministrativeRegion(it)
                    citys.add(cityItem)
                }
            }
            // Exactly one row is added per province, which keeps cityList index-aligned with
            // provinceList.
            secondarycity.add(citys.toMutableList())
        }

        val addressData = AddressData(provinceList, secondarycity)
        AppMethodBeat.o(6246)
        return addressData
    }


    fun convertToAdministrativeRegion(division: AbstractDivision): AdministrativeRegion {
        AppMethodBeat.i(6249)
        val administrativeRegion =
            AdministrativeRegion(regionCode = division.code, regionName = division.name)
        AppMethodBeat.o(6249)
        return administrativeRegion
    }

    /**
     * Only the leading two characters are checked, so any province or city code under these
     * prefixes returns true.
     */
    fun isMunicipality(regionId: String): Boolean {
        AppMethodBeat.i(6254)
        val isMunicipality = regionId.startsWith("11") ||  // 北京
                regionId.startsWith("12") ||  // 天津
                regionId.startsWith("31") ||  // 上海
                regionId.startsWith("50")      // 重庆
        AppMethodBeat.o(6254)
        return isMunicipality
    }

}
