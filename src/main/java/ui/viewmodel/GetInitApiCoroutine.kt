/*
 * Calls the repository's init API with the token and writes the result into initApiLiveData.
 */
package ui.viewmodel

class GetInitApiCoroutine(private val viewModel: SplashViewModel,private val token:String) {

    private  val liveData = viewModel.initApiLiveData

    suspend fun run(){

        liveData.value = viewModel.repository.getInitApi(token)
    }

}
