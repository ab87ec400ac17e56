/*
 * Requests the master token from the repository and writes it into masterTokenLiveData.
 */
package ui.viewmodel

class GetTokenCoroutine(private val viewModel: SplashViewModel) {

    private  val liveData = viewModel.masterTokenLiveData

    suspend fun run(){


        liveData.value = viewModel.repository.getToken()
    }

}
