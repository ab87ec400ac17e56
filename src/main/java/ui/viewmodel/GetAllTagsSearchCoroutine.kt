/*
 * Runs a tag search with the token and query parameters, then writes the result into
 * SplashViewModel.tagsSearchLiveData.
 */
package ui.viewmodel

class GetAllTagsSearchCoroutine(private val viewModel: SplashViewModel, private val token:String, private val tagsParams:Map<String,String>) {

    private  val liveData = viewModel.tagsSearchLiveData

    suspend fun run(){

        liveData.value = viewModel.repository.getAllTagsSearch(token,tagsParams)
    }

}
