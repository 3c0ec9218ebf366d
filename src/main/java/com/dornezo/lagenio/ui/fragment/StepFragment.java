package com.dornezo.lagenio.ui.fragment;

import com.xuexiang.xpage.annotation.Page;

/**
 * The dashboard's step card opens the same step page as the More tab; the card's texts it is
 * handed ("title", "content") are replaced by the stored and requested counts.
 */
@Page(name = "Step", params = {"title", "content"})
public class StepFragment extends StepCounterFragment {
}
