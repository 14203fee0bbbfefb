package com.ralnevio.taishanaijiawang.adapter;
