package com.valroto.sdk.ads.di

import com.valroto.sdk.ads.SaveConfigurationUseCase
import com.valroto.sdk.ads.domain.AddListenerUseCase
import com.valroto.sdk.ads.domain.AddRuleUseCase
import com.valroto.sdk.ads.domain.CanShowAdUseCase
import com.valroto.sdk.ads.domain.ClearDisplayRulesUseCase
import com.valroto.sdk.ads.domain.EnableAppOpenAdUseCase
import com.valroto.sdk.ads.domain.FullAdLoadUseCase
import com.valroto.sdk.ads.domain.GetAdTypeUseCase
import com.valroto.sdk.ads.domain.GetConfigurationUseCase
import com.valroto.sdk.ads.domain.IncrementLaunchCounterUseCase
import com.valroto.sdk.ads.domain.InitialiseServicesUseCase
import com.valroto.sdk.ads.domain.PrefetchAdUseCase
import com.valroto.sdk.ads.domain.RefreshAdUseCase
import com.valroto.sdk.ads.domain.RemoveListenerUseCase
import com.valroto.sdk.ads.domain.RemoveRuleUseCase
import com.valroto.sdk.ads.domain.ResetLaunchCounterUseCase
import com.valroto.sdk.ads.domain.UpdateAdLaunchedUseCase
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * Each use case is a Koin singleton made by constructor reference, so every constructor parameter
 * must be resolvable from modules loaded with this one. A missing binding fails only when that use
 * case is first requested, and declaration order here does not matter.
 */
val domainModule = module {
    singleOf(::RemoveListenerUseCase)
    singleOf(::CanShowAdUseCase)
    singleOf(::ClearDisplayRulesUseCase)
    singleOf(::IncrementLaunchCounterUseCase)
    singleOf(::PrefetchAdUseCase)
    singleOf(::FullAdLoadUseCase)
    singleOf(::AddListenerUseCase)
    singleOf(::AddRuleUseCase)
    singleOf(::RemoveRuleUseCase)
    singleOf(::ResetLaunchCounterUseCase)
    singleOf(::UpdateAdLaunchedUseCase)
    singleOf(::EnableAppOpenAdUseCase)
    singleOf(::InitialiseServicesUseCase)
    singleOf(::GetConfigurationUseCase)
    singleOf(::SaveConfigurationUseCase)
    singleOf(::RefreshAdUseCase)
    singleOf(::GetAdTypeUseCase)
}
