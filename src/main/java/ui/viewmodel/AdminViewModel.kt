/*
 * Exposes a 20-item paged admin list and a LiveData for the logout result, which
 * LogoutServiceCoroutine fills in. The list is cached in viewModelScope, so its pages survive
 * configuration changes.
 */
package ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn

import app.bnabusinessdirectory.android.network.response.LogOutResponse

import api.ApiService

import app.data.PageResult

import paging.AdminPagingSource

import listeners.AdminListener

class AdminViewModel(val api:ApiService):ViewModel() {


    var listener:AdminListener? = null

    private  var token:String=""
    val pagingFlow = Pager(PagingConfig(pageSize = 20)) {
        // The pager runs this factory for every new paging source, so listener must be set before
        // the flow is collected or the !! throws.
        AdminPagingSource(api, token, listener!!)
    }.flow.cachedIn(viewModelScope)

    val logoutResult = MutableLiveData<PageResult<LogOutResponse>>()

}
