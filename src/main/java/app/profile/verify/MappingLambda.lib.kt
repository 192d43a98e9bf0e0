// MappingLambda's kinds 1, 2, 4 and 5, moved verbatim from MappingLambda.kt (left out of the build): the
// compiled lambdas of ProgressViewModel's regex mapping and of the Json { } set-ups in ProgressViewModel,
// AuthRepository and NetworkModule, whose source forms stand inline in those classes.
package app.profile.verify

import com.example.qiantu.progress.ProgressViewModel
import com.example.qiantu.repository.AuthRepository
import com.example.qiantu.repository.NetworkModule
import http.ClientConfig
import kotlin.text.MatchResult

/**
 * kind picks the mapping. 0 and 6 return Unit, and every kind above 6 returns the input unchanged.
 */
            1 -> ProgressViewModel.mapMatch(p1 as MatchResult)
            2 -> ProgressViewModel.configureClient(p1 as ClientConfig)
            4 -> AuthRepository.configureClient(p1 as ClientConfig)
            5 -> NetworkModule.configureClient(p1 as ClientConfig)
