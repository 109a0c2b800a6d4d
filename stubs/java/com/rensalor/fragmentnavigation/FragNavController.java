package com.rensalor.fragmentnavigation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.Stack;

/**
 * Stand-in for the maker's FragNavController library (not served by Maven Central), used by
 * BaseActivity, RegisterActivity, ParentHomeActivity, DispatcherHomeAcivity, DriverHomeActivity and
 * SplashActivity.
 * It keeps one stack of fragments in a container of the support FragmentManager:
 * push(f, true) detaches the current fragment (its view and onStop/onResume cycle go with it),
 * push(f, false) adds f over the current one, which keeps its view. Pop removes the top and
 * attaches the one below again if it was detached. Every change is committed and executed at
 * once, then the listener is told which fragment is now current.
 */
public class FragNavController {

    public enum TransactionType { PUSH, POP, REPLACE }

    public interface TransactionListener {
        void onTabTransaction(Fragment fragment, int index);

        void onFragmentTransaction(Fragment fragment, TransactionType transactionType);
    }

    private final FragmentManager fragmentManager;
    private final int containerId;
    private final TransactionListener listener;
    private final Stack<Fragment> stack = new Stack<>();

    private FragNavController(Builder builder) {
        fragmentManager = builder.fragmentManager;
        containerId = builder.containerId;
        listener = builder.listener;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // After recreation the FragmentManager has restored the old fragments of this container;
        // they are dropped so the new root does not lie over them.
        if (builder.savedInstanceState != null && fragmentManager.getFragments() != null) {
            for (Fragment restored : fragmentManager.getFragments()) {
                if (restored != null && restored.getId() == containerId) ft.remove(restored);
            }
        }
        ft.add(containerId, builder.rootFragment);
        stack.push(builder.rootFragment);
        execute(ft);
    }

    public static Builder newBuilder(Bundle savedInstanceState, FragmentManager fragmentManager, int containerId) {
        return new Builder(savedInstanceState, fragmentManager, containerId);
    }

    public void pushFragment(Fragment fragment, boolean detachCurrent) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (detachCurrent) ft.detach(stack.peek());
        ft.add(containerId, fragment);
        stack.push(fragment);
        execute(ft);
        notify(fragment, TransactionType.PUSH);
    }

    public void popFragment() {
        if (stack.size() < 2) return;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.remove(stack.pop());
        Fragment current = stack.peek();
        if (current.isDetached()) ft.attach(current);
        execute(ft);
        notify(current, TransactionType.POP);
    }

    public void replaceFragment(Fragment fragment) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.remove(stack.pop());
        ft.add(containerId, fragment);
        stack.push(fragment);
        execute(ft);
        notify(fragment, TransactionType.REPLACE);
    }

    public Stack<Fragment> getCurrentStack() {
        return stack;
    }

    private void execute(FragmentTransaction ft) {
        ft.commit();
        fragmentManager.executePendingTransactions();
    }

    private void notify(Fragment current, TransactionType type) {
        if (listener != null) listener.onFragmentTransaction(current, type);
    }

    public static final class Builder {
        private final Bundle savedInstanceState;
        private final FragmentManager fragmentManager;
        private final int containerId;
        private TransactionListener listener;
        private Fragment rootFragment;

        private Builder(Bundle savedInstanceState, FragmentManager fragmentManager, int containerId) {
            this.savedInstanceState = savedInstanceState;
            this.fragmentManager = fragmentManager;
            this.containerId = containerId;
        }

        public Builder transactionListener(TransactionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder rootFragment(Fragment rootFragment) {
            this.rootFragment = rootFragment;
            return this;
        }

        public FragNavController build() {
            return new FragNavController(this);
        }
    }
}
