/*
 * Dagger factory for the blocked adapter repository: create wraps a members injector, and each get
 * call constructs a fresh repository and then injects its fields through that injector.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.blockedadapter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class BlockedAdapterRepositoryFactory implements Factory<BlockedAdapterRepositoryImpl> {
	private final MembersInjector<BlockedAdapterRepositoryImpl> blockedAdapterRepositoryImplMembersInjector;

	private BlockedAdapterRepositoryFactory(
			MembersInjector<BlockedAdapterRepositoryImpl>
					blockedAdapterRepositoryImplMembersInjector) {
		// The assert runs only when assertions are enabled; otherwise a null injector surfaces at
		// the first get call.
		assert blockedAdapterRepositoryImplMembersInjector != null;
		this.blockedAdapterRepositoryImplMembersInjector = blockedAdapterRepositoryImplMembersInjector;
	}

	@Override
	public BlockedAdapterRepositoryImpl get() {
		BlockedAdapterRepositoryImpl repository = new BlockedAdapterRepositoryImpl();
		blockedAdapterRepositoryImplMembersInjector.injectMembers(repository);
		return repository;
	}

	public static Factory<BlockedAdapterRepositoryImpl> create(
			MembersInjector<BlockedAdapterRepositoryImpl>
					blockedAdapterRepositoryImplMembersInjector) {
		return new BlockedAdapterRepositoryFactory(blockedAdapterRepositoryImplMembersInjector);
	}
}
