/*
 * Runs a four-operation calculator screen whose buttons feed a small state machine. Digit and
 * decimal keys build the number being typed in currentInput. Operator keys move that number into
 * operand and remember the operator, and equals combines operand with the typed number and shows
 * the rounded result. formulaBuilder mirrors every key as readable text, and refreshDisplay copies
 * both buffers to the two text views after each change. awaitingNewInput and operationPending
 * decide whether the next key starts fresh or first completes the earlier operation.
 */
package com.jalsanix.sjyc.activity.feature

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.jalsanix.sjyc.R
import com.jalsanix.sjyc.databinding.ActivityCalculatorBinding
import com.gyf.immersionbar.ImmersionBar

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import ads.AdManager

@Suppress("PrivatePropertyName")
class CalculatorAcctivity : AppCompatActivity() {
    lateinit var binding: ActivityCalculatorBinding
    private val TAG = "CalculatorAcctivity"
    // 运算相关变量
    private val currentInput = StringBuilder()
    /**
     * Text of the whole expression, such as "2 + 3 = 5". Only clear, percent, or the first digit
     * or point after = or clear empties it, so an operator pressed after = keeps extending it,
     * giving "2 + 3 = 5 + ".
     */
    private val formulaBuilder = StringBuilder()
    /**
     * Left-hand value of the pending operation. It is set from the typed number when an operator
     * is pressed and from the result after =.
     */
    private var operand: Double = 0.0
    /**
     * Empty until the first operator key. calculateResult does nothing while it is empty, so =
     * with no operator leaves the display unchanged.
     */
    private var operator: String = ""
    /** True from an operator until = or clear, so the next operator first completes it. */
    private var operationPending: Boolean = false
    /**
     * True at start and after = or clear, so the next digit or decimal point wipes both buffers
     * and typing after a result starts a new number. An operator sets it false, which lets the
     * shown result become the next operand.
     */
    private var awaitingNewInput: Boolean = true

    // UI组件
    private lateinit var resultTextView: TextView
    private lateinit var formulaTextView: TextView



    /**
     * 数字键0点击处理
     */
    fun onZeroClick(view: android.view.View) {
        // The public key handlers only forward a fixed digit or action. onCreate wires all of
        // them, including the handlers for digits 2 to 9 that follow it.
        appendDigit("0")
    }

    /**
     * 数字键1点击处理
     */
    fun onOneClick(view: android.view.View) {
        appendDigit("1")
    }

    /**
     * 运算符+点击处理
     */
    fun onAddClick(view: android.view.View) {
        setOperator("+")
    }

    /**
     * 运算符-点击处理
     */
    fun onSubtractClick(view: android.view.View) {
        setOperator("-")
    }

    /**
     * 运算符×点击处理
     */
    fun onMultiplyClick(view: android.view.View) {
        setOperator("×")
    }

    /**
     * 运算符÷点击处理
     */
    fun onDivideClick(view: android.view.View) {
        setOperator("÷")
    }

    /**
     * 小数点点击处理
     */
    fun onDecimalClick(view: android.view.View) {
        appendDecimalPoint()
    }

    /**
     * 百分比点击处理
     */
    fun onPercentClick(view: android.view.View) {
        applyPercent()
    }

    /**
     * 等于号点击处理
     */
    fun onEqualsClick(view: android.view.View) {
        calculateResult()
    }

    /**
     * 清除键点击处理
     */
    fun onClearClick(view: android.view.View) {
        clearAll()
    }

    /**
     * 退格键点击处理
     */
    fun onBackspaceClick(view: android.view.View) {
        deleteLastChar()
    }

    /**
     * 关闭按钮点击处理
     */
    fun onCloseClick(view: android.view.View) {
        finish() // 关闭当前页面
    }

    /**
     * 展示详情页插屏
     */
    private fun showDetailInterstitial() {
        // Called once from onCreate, after every button listener is set.
        AdManager.showAd(this, "detailOpenInsert")
    }

    /**
     * 处理小数点输入
     */
    private fun appendDecimalPoint() {
        // After = or clear a point starts a new number, so "5 =" followed by "." shows "0." rather
        // than "5.".
        if (awaitingNewInput) {
            currentInput.clear()
            formulaBuilder.clear()
            awaitingNewInput = false
        }

        if (!currentInput.contains(".")) {
            // 如果当前输入为空，先添加0
            if (currentInput.isEmpty()) {
                currentInput.append("0")
                formulaBuilder.append("0")
            }
            currentInput.append(".")
            formulaBuilder.append(".")
            refreshDisplay()
        }
    }

    /**
     * 处理数字输入
     */
    private fun appendDigit(digit: String) {
        if (awaitingNewInput) {
            currentInput.clear()
            formulaBuilder.clear()
            awaitingNewInput = false
        }

        currentInput.append(digit)
        formulaBuilder.append(digit)
        refreshDisplay()
    }

    /**
     * 设置运算符
     */
    private fun setOperator(op: String) {
        // A number typed after a pending operator completes that operation first, so 2 + 3 + 4
        // chains to 9. When no number is typed yet, for example an operator pressed twice, the
        // earlier operand is kept and only the operator is replaced. The formula still gets
        // another " op " segment.
        if (currentInput.isNotEmpty() && operationPending) {
            calculateResult()
        }
        // Moves the typed number into operand and empties the input, so the next digits form the
        // right-hand value. After = the input holds the shown result, so 2 + 3 = then × starts
        // from 5.
        if (currentInput.isNotEmpty()) {
            operand = currentInput.toString().toDouble()
            currentInput.clear()
        }
        operator = op
        operationPending = true
        formulaBuilder.append(" $op ")
        // Setting this false keeps the next digit from wiping the formula, which now ends with the
        // operator.
        awaitingNewInput = false
        refreshDisplay()
    }

    /**
     * 删除最后一个字符
     */
    private fun deleteLastChar() {
        // Only a number being typed can be shortened; right after an operator the input is empty
        // and nothing happens. The formula loses its last character too, and in the paths shown it
        // ends with the input text: 12 + 34 then backspace gives input "3" and formula "12 + 3".
        if (currentInput.isNotEmpty()) {
            currentInput.deleteCharAt(currentInput.length - 1)
            formulaBuilder.deleteCharAt(formulaBuilder.length - 1)
            refreshDisplay()
        }
    }

    /**
     * 应用百分比
     */
    private fun applyPercent() {
        if (currentInput.isNotEmpty()) {
            // Divides the typed number by 100, so "50" becomes 0.5 and "5" is written back as
            // "0.05" in Double's default text form. The formula is replaced by that value alone,
            // while operand, operator and the pending flag stay as they were.
            val currentValue = currentInput.toString().toDouble()
            val percentValue = currentValue / 100

            currentInput.clear()
            currentInput.append(percentValue)

            formulaBuilder.clear()
            formulaBuilder.append(percentValue)

            refreshDisplay()
        }
    }

    /**
     * 计算结果
     */
    private fun calculateResult() {
        // Needs both a typed right-hand number and an operator, so = pressed right after an
        // operator changes nothing. Example: operand 2, operator "÷", input "8" gives 0.25.
        if (currentInput.isNotEmpty() && operator.isNotEmpty()) {
            val currentValue = currentInput.toString().toDouble()
            val result = when (operator) {
                "+" -> operand + currentValue
                "-" -> operand - currentValue
                "×" -> operand * currentValue
                "÷" -> operand / currentValue
                else -> currentValue
            }

            // Up to ten fraction digits with trailing zeros dropped. 0.1 + 0.2
            // (0.30000000000000004) shows as "0.3", and 7.0 shows as "7". The point and the
            // division-by-zero results ("Infinity", "NaN") are written as toDouble() reads them
            // back, whatever the locale.
            val symbols = DecimalFormatSymbols(Locale.ROOT).apply { infinity = "Infinity"; naN = "NaN" }
            val resultStr = DecimalFormat("#.##########", symbols).format(result)

            currentInput.clear()
            currentInput.append(resultStr)

            formulaBuilder.append(" = ")
            formulaBuilder.append(resultStr)

            // operand keeps the unrounded double, but the next operator reloads operand from the
            // displayed text, so chaining continues from the rounded value.
            operand = result
            // Clearing pending stops the next operator from applying the same operation again.
            // Otherwise 2 + 3 = then + would add 5 to itself and show 10.
            operationPending = false
            awaitingNewInput = true
            refreshDisplay()
        }
    }

    /**
     * 清除所有内容
     */
    private fun clearAll() {
        // Every field goes back to its start value, including the operator, so = stays inert until
        // a new operator is pressed.
        currentInput.clear()
        formulaBuilder.clear()
        operand = 0.0
        operator = ""
        operationPending = false
        awaitingNewInput = true
        refreshDisplay()
    }

    /**
     * 刷新显示内容
     */
    private fun refreshDisplay() {
        // Each view shows "0" when its buffer is empty. This covers the state after clear, and the
        // input view also shows "0" right after an operator.
        resultTextView.text = if (currentInput.isNotEmpty()) {
            currentInput.toString()
        } else {
            "0"
        }

        formulaTextView.text = if (formulaBuilder.isNotEmpty()) {
            formulaBuilder.toString()
        } else {
            "0"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCalculatorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // 设置沉浸式状态栏
        ImmersionBar.with(this)
            .statusBarColor(R.color.bar_color)
            .init()
        // 初始化UI组件
        formulaTextView = findViewById(R.id.formula_text)
        // The views are looked up by id in the layout the binding just inflated. They must be set
        // before any listener can reach refreshDisplay.
        resultTextView = findViewById(R.id.result_text)

        // 设置按钮点击事件
        binding.buttonZero.setOnClickListener { onZeroClick(it) }
        binding.buttonOne.setOnClickListener { onOneClick(it) }
        binding.buttonTwo.setOnClickListener { onTwoClick(it) }
        binding.buttonThree.setOnClickListener { onThreeClick(it) }
        binding.buttonFour.setOnClickListener { onFourClick(it) }
        binding.buttonFive.setOnClickListener { onFiveClick(it) }
        binding.buttonSix.setOnClickListener { onSixClick(it) }
        binding.buttonSeven.setOnClickListener { onSevenClick(it) }
        binding.buttonEight.setOnClickListener { onEightClick(it) }
        binding.buttonNine.setOnClickListener { onNineClick(it) }

        // Operator keys pass the same symbols that calculateResult matches on, × and ÷ rather than
        // * and /.
        binding.buttonAdd.setOnClickListener { onAddClick(it) }
        binding.buttonSubtract.setOnClickListener { onSubtractClick(it) }
        binding.buttonMultiply.setOnClickListener { onMultiplyClick(it) }
        binding.buttonDivide.setOnClickListener { onDivideClick(it) }
        binding.buttonDecimal.setOnClickListener { onDecimalClick(it) }
        binding.buttonPercent.setOnClickListener { onPercentClick(it) }
        binding.buttonEquals.setOnClickListener { onEqualsClick(it) }
        binding.buttonClear.setOnClickListener { onClearClick(it) }
        binding.buttonBackspace.setOnClickListener { onBackspaceClick(it) }
        binding.buttonClose.setOnClickListener { onCloseClick(it) }

        // 展示详情页插屏
        showDetailInterstitial()
    }

    /**
     * 数字键2点击处理
     */
    fun onTwoClick(view: android.view.View) {
        appendDigit("2")
    }

    /**
     * 数字键3点击处理
     */
    fun onThreeClick(view: android.view.View) {
        appendDigit("3")
    }

    /**
     * 数字键4点击处理
     */
    fun onFourClick(view: android.view.View) {
        appendDigit("4")
    }

    /**
     * 数字键5点击处理
     */
    fun onFiveClick(view: android.view.View) {
        appendDigit("5")
    }

    /**
     * 数字键6点击处理
     */
    fun onSixClick(view: android.view.View) {
        appendDigit("6")
    }

    /**
     * 数字键7点击处理
     */
    fun onSevenClick(view: android.view.View) {
        appendDigit("7")
    }

    /**
     * 数字键8点击处理
     */
    fun onEightClick(view: android.view.View) {
        appendDigit("8")
    }

    /**
     * 数字键9点击处理
     */
    fun onNineClick(view: android.view.View) {
        // Last digit handler. Every digit key goes through appendDigit, so all share its
        // reset-after-result rule.
        appendDigit("9")
    }
}
