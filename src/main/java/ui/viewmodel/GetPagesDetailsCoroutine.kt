/*
 * Loads one page's details by id and slug, with no token, into
 * SplashViewModel.pagesDetailsLiveData.
 */
package ui.viewmodel

class GetPagesDetailsCoroutine(private val viewModel: SplashViewModel,private val id:String,private val slug:String) {

    private  val liveData = viewModel.pagesDetailsLiveData

    suspend fun run(){

        liveData.value = viewModel.repository.getPagesDetails(id,slug)
    }

}
