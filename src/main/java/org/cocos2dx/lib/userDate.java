/*
 * Keeps the player's save state in static fields shared across the app and flattens it into two
 * fixed arrays for storage. Constructing an instance resets the array-held progress to
 * start-of-game values and then copies everything into saveIntData and saveBoolData. Both copy
 * methods walk the fields in a fixed order with a running index, so whatever reads the arrays back
 * must use the same order, and adding, removing or resizing any field shifts every later slot.
 */
package org.cocos2dx.lib;

public class userDate {

    public static int userType = 0;    //用户类型
    public static int money = 0;       //金币
    public static int diamond = 0;     //钻石
    public static int maxLevels = 0;   //当前级别
    public static int RwardIndex = -1;     //几日奖励的索引
    public static int landingRewardIndex = 0;   //得到几日奖励的索引
    public static int heart = 5;//心

    //////////////////////////////////
    public static int deadReward = 3;   //用户死亡点数

    //排行榜数据/////////////////////////
    public static long challengeFreshTime = 0;
    /**
     * Neither of the two refresh times is copied into the save arrays by either copy method.
     */
    public static long NomalFreshTime = 0;
    public static int maxDistance = 0;  //无尽模式的最远距离
    public static int maxGrade = 0;   //无尽模式的最大级别
    //无尽任务数据//////////////////////
    public static int[][] NeverEndTask = new int[18][2];
    //用户升级用的技能点/////////////////////
    public static int[][] userSkill = new int[3][6];
    //道具技能/////////////////////////////
    public static int[] userProps = new int[20];
    //成就/////////////////////////////
    public static int[] achiveCompleteDegree = new int[14];//成就完成的进度
    public static int[] achiveCompleteState = new int[14];//成就完成的状态
    //游戏关卡/////////////////////////////
    public static int[] LevelGrades = new int[userDate.MAX_LEVEL];//关卡的评分情况
    public static int[] LevelStars = new int[userDate.MAX_LEVEL];//通关的星级情况
    /**
     * Score and star arrays hold MAX_LEVEL entries, while the open and script flag arrays hold
     * MAX_LEVEL + 1, which is 55.
     */
    public static final int MAX_LEVEL = 54;
    //是否购买(里面的初始值一定要定义)/////////////
    public static boolean firstPay = false;
    public static boolean buyGame = false;  //是否购买游戏
    public static boolean userDeadAlive = false; //用户死亡是否复活
    public static boolean buyNeverEndGame = false; //是否购买无尽模式
    public static boolean ordLevelPromat = false; //关卡提示是不是购买过
    public static boolean neverLevelPromat = false; //无尽模式提示是不是购买过


    public static boolean[] reciveNeverEndReward = new boolean[3]; //无尽模式的领取三个奖励是否成功
    public static boolean[][] ChallengeLevelIsOpen = new boolean[4][3];//挑战模式中的关卡是否可以打
    public static boolean isBuyRole[] = new boolean[3]; //角色是否可用
    public static boolean IsLevelOpen[] = new boolean[MAX_LEVEL + 1];//关卡是否可以打
    public static boolean IsLevelScript[] = new boolean[MAX_LEVEL + 1];//关卡第一次打的时候是否播放动画


    //游戏数据IO///////////////////////////
    //新增变量时要同步修改setIntGameData和setBoolGameData
    //顺序和长度要对应好
    public static int[] saveIntData = new int[400];
    /**
     * The boolean layout uses 133 of 400 slots: 5 flags, then 3 rewards, 3 roles, 12 challenge, 55
     * open and 55 script entries.
     */
    public static boolean[] saveBoolData = new boolean[400];

    public userDate() {
        // The reset happens before the copy, so that a fresh instance snapshots start-of-game
        // arrays; resetUserData leaves scalars such as money untouched, so their current values
        // are copied.
        resetUserData();
        setIntGameData();
        setBoolGameData();
    }

    //具体要保存的数据在下面整理
    public void setBoolGameData() {//保存boolean类型数据
        int index = 0;
        saveBoolData[index++] = buyGame;
        saveBoolData[index++] = buyNeverEndGame;
        saveBoolData[index++] = ordLevelPromat;
        saveBoolData[index++] = neverLevelPromat;
        saveBoolData[index++] = userDeadAlive;


        for (int i = 0; i < reciveNeverEndReward.length; i++) {
            saveBoolData[index++] = reciveNeverEndReward[i];
        }
        for (int i = 0; i < isBuyRole.length; i++) {
            saveBoolData[index++] = isBuyRole[i];
        }
        // Challenge flags start at slot 11 in row-major order, [i][j] to 11 + i*3 + j, so [1][2]
        // lands in slot 16.
        for (int i = 0; i < ChallengeLevelIsOpen.length; i++) {
            for (int j = 0; j < ChallengeLevelIsOpen[i].length; j++) {
                saveBoolData[index++] = ChallengeLevelIsOpen[i][j];
            }
        }
        // Level-open flags fill slots 23 to 77, and level-script flags fill slots 78 to 132.
        for (int i = 0; i < IsLevelOpen.length; i++) {
            saveBoolData[index++] = IsLevelOpen[i];
        }
        for (int i = 0; i < IsLevelScript.length; i++) {
            saveBoolData[index++] = IsLevelScript[i];
        }

    }

    public void setIntGameData() {//保存int类型数据
        int index = 0;
        saveIntData[index++] = userType;
        saveIntData[index++] = money;
        saveIntData[index++] = diamond;
        saveIntData[index++] = heart;
        saveIntData[index++] = maxLevels;
        saveIntData[index++] = landingRewardIndex;
        saveIntData[index++] = maxDistance;
        saveIntData[index++] = maxGrade;
        saveIntData[index++] = RwardIndex;
        saveIntData[index++] = deadReward;

        // Task values start at slot 10 in row-major order, [i][j] to 10 + i*2 + j, so [17][1]
        // lands in slot 45.
        for (int i = 0; i < NeverEndTask.length; i++) {
            for (int j = 0; j < NeverEndTask[i].length; j++) {
                saveIntData[index++] = NeverEndTask[i][j];
            }
        }

        for (int i = 0; i < userSkill.length; i++) {
            for (int j = 0; j < userSkill[i].length; j++) {
                saveIntData[index++] = userSkill[i][j];
            }
        }

        for (int i = 0; i < userProps.length; i++) {
            saveIntData[index++] = userProps[i];
        }

        for (int i = 0; i < achiveCompleteDegree.length; i++) {
            saveIntData[index++] = achiveCompleteDegree[i];
        }
        for (int i = 0; i < achiveCompleteState.length; i++) {
            saveIntData[index++] = achiveCompleteState[i];
        }

        // Level grades fill slots 112 to 165, and stars fill slots 166 to 219, the last slot used.
        for (int i = 0; i < LevelGrades.length; i++) {
            saveIntData[index++] = LevelGrades[i];
        }
        for (int i = 0; i < LevelStars.length; i++) {
            saveIntData[index++] = LevelStars[i];
        }

    }

    /**
     * Resets only the array fields; the scalar fields and the save arrays keep their values.
     */
    public void resetUserData() {

        for (int i = 0; i < NeverEndTask.length; i++) {
            for (int j = 0; j < NeverEndTask[i].length; j++)
                NeverEndTask[i][j] = 0;
        }
        for (int i = 0; i < userSkill.length; i++) {
            for (int j = 0; j < userSkill[i].length; j++)
                userSkill[i][j] = 0;
        }

        for (int i = 0; i < userProps.length; i++) {
            userProps[i] = 0;
        }

        for (int i = 0; i < achiveCompleteDegree.length; i++) {
            achiveCompleteDegree[i] = 0;
        }

        for (int i = 0; i < achiveCompleteState.length; i++) {
            achiveCompleteState[i] = 0;
        }

        for (int i = 0; i < LevelGrades.length; i++) {
            LevelGrades[i] = 0;
        }

        for (int i = 0; i < LevelStars.length; i++) {
            LevelStars[i] = 0;
        }

        for (int i = 0; i < reciveNeverEndReward.length; i++) {
            reciveNeverEndReward[i] = false;
        }

        for (int i = 0; i < isBuyRole.length; i++) {
            // Only the first role starts available.
            if (i == 0)
                isBuyRole[i] = true;
            else
                isBuyRole[i] = false;
        }

        // Only entry 0 starts open.
        for (int i = 0; i < IsLevelOpen.length; i++) {
            if (i == 0)
                IsLevelOpen[i] = true;
            else
                IsLevelOpen[i] = false;
        }
        for (int i = 0; i < IsLevelScript.length; i++) {
            // Entries 0 to 6 and 14 are set, which is 8 of the 55.
            if (i < 7 || i == 14) {
                IsLevelScript[i] = true;
            } else {
                IsLevelScript[i] = false;
            }
        }

        // Every difficulty row of the challenge grid starts fully closed.
        for (int i = 0; i < ChallengeLevelIsOpen.length; i++) {//几个难度
            for (int j = 0; j < ChallengeLevelIsOpen[i].length; j++) {
                ChallengeLevelIsOpen[i][j] = false;
            }
        }

    }

}
