/*
 * Holds a downloaded byte range in memory as a list of fixed-size blocks, starting at stream
 * position mBlockOffset. writeData fills the range and readData reads it back. Bytes first go into
 * a partial block, which is appended to mDataBlocks once full, or by writeOver when the download
 * ends. While writing, trimData drops leading blocks once the reader is far enough in, which
 * advances mBlockOffset and frees room for more writes. readData and needWaitEnoughDataToPlay
 * report whether a request can be served, must wait for data, or lies outside the window.
 */
package com.torbedor.aac.net;

import android.annotation.SuppressLint;

import java.util.ArrayList;

public class AacDownloadCache {

    public static int SUCESS_READ = 0;

    public static int BEYOND_READ = 1;

    public static int WAIT_READ = 2;

    public ArrayList<byte[]> mDataBlocks;

    private int mBlockOffset;

    private int mBlockSize;

    private byte[] mCacheBlockData;

    private int mCacheBlockSize;

    private int mBlockMaxCount;

    private boolean mWriteOver;

    /**
     * Number of valid bytes in the last block, set by writeOver and copied by copyAsHead.
     */
    private int mLastBlockSize;

    public AacDownloadCache(int offset) {
        // The defaults are 8192-byte blocks and 400 blocks, a window of at most 3,276,800 bytes.
        this(offset, 8192, 400);
    }

    public AacDownloadCache(int offset, int blockSize, int blockCount) {
        mBlockOffset = offset;
        mBlockSize = blockSize;
        mBlockMaxCount = blockCount;
        mDataBlocks = new ArrayList<byte[]>();
        initCacheBlockData();
    }

    /*
     * 区间(start, end)落在 downloadCache 中,可以返回copy后的downloadCache只含有start的block,如果有end的block则也
	 */
    public AacDownloadCache copyAsHead(int end) {
        // Works only when the window starts at position 0, and the copy shares the same block
        // arrays. The block count rounds end up: an end of 10000 with 8192-byte blocks takes 2
        // blocks.
        if (mBlockOffset == 0) {
            AacDownloadCache downloadCache = new AacDownloadCache(mBlockOffset, mBlockSize, mBlockMaxCount);
            int containEndIndex = end / mBlockSize;
            if (end % mBlockSize != 0) {
                containEndIndex += 1;
            }
            for (int i = 0; i < containEndIndex; i++) {
                downloadCache.mDataBlocks.add(mDataBlocks.get(i));
            }
            downloadCache.mWriteOver = mWriteOver;
            downloadCache.mLastBlockSize = containEndIndex == mDataBlocks.size() ? mLastBlockSize : mBlockSize;
            return downloadCache;
        }
        return null;
    }

    private void initCacheBlockData() {
        mCacheBlockData = new byte[mBlockSize];
        mCacheBlockSize = 0;
    }

    public int getOffset() {
        return mBlockOffset;
    }

    /**
     * 如果说需等到有足够的数据来播放时返回
     *
     * @param offset 读取位置
     * @param datalen 读取长度
     */
    public boolean needWaitEnoughDataToPlay(int offset, int datalen) {
        // 已经满了就不用再等了
        if (mDataBlocks.size() == mBlockMaxCount) {
            return false;
        }
        // 数据在前面
        if (offset < mBlockOffset) {
            return false;
        }
        // This is the index of the block holding the last requested byte. For offset 8000, length
        // 400 and a window at 0 it is 1, so the method returns true until two blocks are stored.
        int endBlockIndex = (offset + datalen - 1 - mBlockOffset) / mBlockSize;
        return mDataBlocks.size() <= endBlockIndex;
    }

    @SuppressLint("DefaultLocale")
    public int readData(int offset, byte[] buffData) {
        if (offset < mBlockOffset) {
            return BEYOND_READ;
        }
        // With a window at 0 and 8192-byte blocks, offset 8000 and a 400-byte buffer give blocks 0
        // and 1, with a first offset of 8000 and a last offset of 207. So 192 bytes come from
        // block 0 and 208 from block 1.
        int startBlockIndex = (offset - mBlockOffset) / mBlockSize;
        int endBlockIndex = (offset + buffData.length - 1 - mBlockOffset) / mBlockSize;

        if (startBlockIndex < mBlockMaxCount && endBlockIndex < mBlockMaxCount) {
            if ((startBlockIndex < mDataBlocks.size() && endBlockIndex < mDataBlocks.size())) {
                int firstBlockOffset = (offset - mBlockOffset) % mBlockSize;
                int lastBlockOffset = (offset + buffData.length - 1 - mBlockOffset) % mBlockSize;

                // After writeOver the last block may be only partly valid, so a read ending at or
                // past mLastBlockSize in that block returns WAIT_READ.
                if (mWriteOver && endBlockIndex + 1 == mDataBlocks.size() && lastBlockOffset >= mLastBlockSize) {
                    return WAIT_READ;
                }

                if (startBlockIndex == endBlockIndex) {
                    if (lastBlockOffset - firstBlockOffset + 1 != buffData.length) {
                        throw new IllegalStateException(String.format("firstBlockOffset:%d, lastBlockOffset:%d, buffLen:%d", firstBlockOffset, lastBlockOffset, buffData.length));
                    }
                    System.arraycopy(mDataBlocks.get(startBlockIndex), firstBlockOffset, buffData, 0, buffData.length);
                } else {
                    byte[] firstBlock = mDataBlocks.get(startBlockIndex);
                    int copyNum = firstBlock.length - firstBlockOffset;
                    System.arraycopy(firstBlock, firstBlockOffset, buffData, 0, copyNum);

                    int buffOff = 0 + copyNum;
                    for (int i = startBlockIndex + 1; i < endBlockIndex; i++) {
                        byte[] block = mDataBlocks.get(i);
                        copyNum = block.length;
                        System.arraycopy(block, 0, buffData, buffOff, copyNum);
                        buffOff += copyNum;
                    }
                    byte[] lastBlock = mDataBlocks.get(endBlockIndex);
                    copyNum = lastBlockOffset + 1;
                    System.arraycopy(lastBlock, 0, buffData, buffOff, copyNum);
                    buffOff += copyNum;
                    if (buffOff != buffData.length) {
                        throw new IllegalStateException(String.format("buffOff:%d,BuffLen:%d", buffOff, buffData.length));
                    }
                }
                return SUCESS_READ;
            } else {
                // For data not yet written, a start block more than 16 blocks (128 KB at 8192
                // bytes each) past what has arrived gives BEYOND_READ instead of WAIT_READ.
                if ((startBlockIndex - mDataBlocks.size()) * mBlockSize > 128 * 1024) {
                    return BEYOND_READ;
                }
                return WAIT_READ;
            }
        }
        return BEYOND_READ;
    }

    public int writeData(byte[] data, int off, int len) {
        if (mWriteOver) {
            throw new IllegalStateException("write data after write over.");
        }
        int writeCount = 0;
        while (writeCount < len) {
            // The third argument is an exclusive end index. The loop stops when pushData returns 0
            // because every block is used, so the result can be less than len.
            int pushCount = pushData(data, off + writeCount, off + len);
            if (pushCount == 0) {
                break;
            }
            writeCount += pushCount;
        }
        return writeCount; // 实际写入大小
    }

    public void writeOver() {
        if (mWriteOver) {
            throw new IllegalStateException("invoke writeOver twice.");
        }
        if (mCacheBlockSize > 0) {
            mDataBlocks.add(mCacheBlockData);
            mLastBlockSize = mCacheBlockSize;
        }
        mWriteOver = true;
    }

    private int pushData(byte[] data, int off, int len) {
        int freeSize = mCacheBlockData.length - mCacheBlockSize;
        // The test is strictly less, so data that exactly fills the block takes the second branch.
        // Example: with 8000 bytes held and 500 to write, free is 192; those 192 bytes complete
        // the block, and the caller loops for the other 308.
        if (len - off < freeSize) {
            System.arraycopy(data, off, mCacheBlockData, mCacheBlockSize, len - off);
            mCacheBlockSize += len - off;
            return len - off;
        }
        if (mDataBlocks.size() >= mBlockMaxCount) {
            return 0;
        }
        System.arraycopy(data, off, mCacheBlockData, mCacheBlockSize, freeSize);
        mDataBlocks.add(mCacheBlockData);
        initCacheBlockData();
        return freeSize;
    }

    public boolean trimData(int offset) {
        // Trims only while still writing with a full block list. With 400 blocks, divNum is 133,
        // so reading in block 200 removes 67 blocks and moves mBlockOffset forward by 67 × 8192.
        if (!mWriteOver && mDataBlocks.size() >= mBlockMaxCount) {
            // 起点过后
            if (offset >= mBlockOffset) {
                int start = (offset - mBlockOffset) / mBlockSize;
                int divNum = mBlockMaxCount * 1 / 3;
                if (start > divNum) {
                    int gap = start - divNum;
                    if (gap > mDataBlocks.size()) {
                        gap = mDataBlocks.size();
                    }
                    mBlockOffset += mBlockSize * gap;

                    for (int i = 0; i < gap; i++) {
                        mDataBlocks.remove(0);
                    }
                    return true;
                }
            }
        }
        return false;
    }


}
