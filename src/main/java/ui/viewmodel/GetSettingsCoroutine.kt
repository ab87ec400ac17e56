/*
 * Fetches settings with the master token and writes the result into settingsLiveData.
 */
package ui.viewmodel

class GetSettingsCoroutine(private val viewModel: SplashViewModel,private val token:String) {

    private  val liveData = viewModel.settingsLiveData

    suspend fun run(){

        liveData.value = viewModel.repository.getSettings(token)
    }

}
