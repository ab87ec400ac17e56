/*
 * Fetches all pages with the given token into SplashViewModel.allPagesLiveData.
 */
package ui.viewmodel

class GetAllPagesCoroutine(private val viewModel: SplashViewModel,private val token:String) {

    private  val liveData = viewModel.allPagesLiveData

    suspend fun run(){

        liveData.value = viewModel.repository.getAllPages(token)
    }

}
