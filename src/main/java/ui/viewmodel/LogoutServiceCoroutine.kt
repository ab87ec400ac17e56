/*
 * Calls the logout endpoint on AdminViewModel's ApiService with a set of request headers and
 * writes the response into logoutResult.
 */
package ui.viewmodel

import app.data.AdsHelper

class LogoutServiceCoroutine(private val viewModel:AdminViewModel) {


    val liveData = viewModel.logoutResult


    suspend fun run(){

        // The map is rebuilt on every call, so the bearer value is read from AdsHelper.accessToken
        // when run executes.
        val requestToken = HashMap<String,String>()
        requestToken["Authorization"] = "Bearer ${AdsHelper.accessToken}"
        requestToken["key"] = "YOUR_API_KEY"
        requestToken["Content-Type"] = "application/json"
        requestToken["X-App-Device-Type"] = "android"

        liveData.value = viewModel.api.logout(requestToken)


    }

}
