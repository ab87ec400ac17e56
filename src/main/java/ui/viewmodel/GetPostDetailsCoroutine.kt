/*
 * Loads one post's details by id and slug, with no token, into
 * SplashViewModel.postDetailsLiveData.
 */
package ui.viewmodel

class GetPostDetailsCoroutine(private val viewModel: SplashViewModel,private val id:String,private val slug:String) {

    private  val liveData = viewModel.postDetailsLiveData

    suspend fun run(){

        liveData.value = viewModel.repository.getPostDetails(id,slug)
    }

}
